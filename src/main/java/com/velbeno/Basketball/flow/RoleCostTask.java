/*
 * Refreshes the role screen from SaveData: it writes the gold total as a String to "gold", passes
 * roleData[0] to "role_woman" and may hide "cost".
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.form.FormTask;
import com.velbeno.Basketball.game.SaveData;

final class RoleCostTask
  implements FormTask
{
  final FormController owner;
  private final Node form;
  
  RoleCostTask(FormController owner, Node form)
  {
    this.owner = owner;
    this.form = form;
  }
  
  @Override
  public final boolean execute()
  {
    this.form.findChild("gold").content.setProperty((byte)1, new Object[] { String.valueOf(SaveData.goldCoins) });
    this.form.findChild("role_woman").content.setProperty((byte)3, new Object[] { Byte.valueOf((byte)4), Short.valueOf(SaveData.roleData[0]) });
    // hide the cost once the second role is unlocked (roleData[0] is 1)
    if (SaveData.roleData[0] == 1) {
      this.form.findChild("cost").setVisible(false);
    }
    // The cost node is only hidden here and never shown again, so any value other than 1 leaves
    // its visibility as it was.
    return true;
  }
}
