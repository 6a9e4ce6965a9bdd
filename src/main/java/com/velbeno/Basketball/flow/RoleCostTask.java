package com.velbeno.Basketball.flow;

import com.hlgames.lib.form.Form;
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
  private final Form dataManager;
  
  RoleCostTask(FormController paramFormController, Form paramForm)
  {
    this.owner = paramFormController;
    this.dataManager = paramForm;
  }
  
  @Override
  public final boolean execute()
  {
    // Gold is passed as a String here, whereas the item tasks pass a Long.
    this.dataManager.getComponent("gold").view.setProperty((byte)1, new Object[] { String.valueOf(SaveData.goldCoins) });
    this.dataManager.getComponent("role_woman").view.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Short.valueOf(SaveData.ratingData[0]) });
    // hide the cost once the first rating entry is 1
    if (SaveData.ratingData[0] == 1) {
      this.dataManager.getComponent("cost").setVisible(false);
    }
    return true;
  }
}
