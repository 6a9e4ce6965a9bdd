/*
 * Fills three named children of the given form node: "item" and "powerups" get property 3 with
 * flags 1 and 0, and "label_gold" gets the gold total.
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class AltItemsTask
  implements FormTask
{
  final FormController owner;
  private final Node form;
  
  AltItemsTask(FormController owner, Node form)
  {
    this.owner = owner;
    this.form = form;
  }
  
  @Override
  public final boolean execute()
  {
    this.form.findChild("item").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(1) });
    this.form.findChild("powerups").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(0) });
    // Gold is boxed as a Long here, while RoleCostTask passes it as a String.
    this.form.findChild("label_gold").content.setProperty((byte)1, new Object[] { Long.valueOf(SaveData.goldCoins) });
    return true;
  }
}
