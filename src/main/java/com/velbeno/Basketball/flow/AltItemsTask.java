package com.velbeno.Basketball.flow;

import com.hlgames.lib.form.Form;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class AltItemsTask
  implements FormTask
{
  final FormController owner;
  private final Form dataManager;
  
  AltItemsTask(FormController paramFormController, Form paramForm)
  {
    this.owner = paramFormController;
    this.dataManager = paramForm;
  }
  
  @Override
  public final boolean execute()
  {
    // This is the inverse of DefaultItemsTask: item gets 1 and powerups gets 0.
    this.dataManager.getComponent("item").view.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(1) });
    this.dataManager.getComponent("powerups").view.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(0) });
    // Always returns true. The gold label is refreshed from SaveData.goldCoins each time.
    this.dataManager.getComponent("label_gold").view.setProperty((byte)1, new Object[] { Long.valueOf(SaveData.goldCoins) });
    return true;
  }
}
