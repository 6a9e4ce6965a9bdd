package com.velbeno.Basketball.flow;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class DefaultItemsTask
  implements FormTask
{
  final FormController owner;
  private final Node dataManager;
  
  DefaultItemsTask(FormController paramFormController, Node paramForm)
  {
    this.owner = paramFormController;
    this.dataManager = paramForm;
  }
  
  @Override
  public final boolean execute()
  {
    // This mirrors AltItemsTask, which swaps the 0 and 1 between item and powerups. Change both
    // tasks together.
    this.dataManager.findChild("item").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(0) });
    this.dataManager.findChild("powerups").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(1) });
    // The gold label is rewritten on every run, so it follows the current SaveData.goldCoins.
    this.dataManager.findChild("label_gold").content.setProperty((byte)1, new Object[] { Long.valueOf(SaveData.goldCoins) });
    return true;
  }
}
