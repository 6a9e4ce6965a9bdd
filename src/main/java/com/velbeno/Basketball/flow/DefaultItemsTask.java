/*
 * Sets the same three form children as AltItemsTask but with the flags swapped: "item" gets 0 and
 * "powerups" gets 1, so the two tasks write opposite values to that pair.
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class DefaultItemsTask
  implements FormTask
{
  final FormController owner;
  private final Node form;
  
  DefaultItemsTask(FormController owner, Node form)
  {
    this.owner = owner;
    this.form = form;
  }
  
  @Override
  public final boolean execute()
  {
    // The child lookups are dereferenced with no check, so the form must contain all three names.
    this.form.findChild("item").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(0) });
    this.form.findChild("powerups").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Integer.valueOf(1) });
    this.form.findChild("label_gold").content.setProperty((byte)1, new Object[] { Long.valueOf(SaveData.goldCoins) });
    return true;
  }
}
