package com.velbeno.Basketball.flow;

import com.hlgames.lib.form.Form;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class DefaultItemsTask
  implements FormTask
{
  final FormController owner;
  private final Form dataManager;
  
  DefaultItemsTask(FormController paramFormController, Form paramForm)
  {
    this.owner = paramFormController;
    this.dataManager = paramForm;
  }
  
  @Override
  public final boolean execute()
  {
    // This mirrors AltItemsTask, which swaps the 0 and 1 between item and powerups. Change both
    // tasks together.
    this.dataManager.getComponent("item").view.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(0) });
    this.dataManager.getComponent("powerups").view.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(1) });
    // The gold label is rewritten on every run, so it follows the current SaveData.goldCoins.
    this.dataManager.getComponent("label_gold").view.setProperty((byte)1, new Object[] { Long.valueOf(SaveData.goldCoins) });
    return true;
  }
}
