package com.velbeno.Basketball.flow;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

/**
 * Always returns true. The cost component is only ever hidden here, never made visible again, so
 * it stays hidden on later runs.
 */
final class RoleCostTask
  implements FormTask
{
  final FormController owner;
  private final Node dataManager;
  
  RoleCostTask(FormController paramFormController, Node paramForm)
  {
    this.owner = paramFormController;
    this.dataManager = paramForm;
  }
  
  @Override
  public final boolean execute()
  {
    // Gold is passed as a String here, whereas the item tasks pass a Long.
    this.dataManager.findChild("gold").content.setProperty((byte)1, new Object[] { String.valueOf(SaveData.goldCoins) });
    this.dataManager.findChild("role_woman").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Short.valueOf(SaveData.roleData[0]) });
    // hide the cost once the first rating entry is 1
    if (SaveData.roleData[0] == 1) {
      this.dataManager.findChild("cost").setVisible(false);
    }
    return true;
  }
}
