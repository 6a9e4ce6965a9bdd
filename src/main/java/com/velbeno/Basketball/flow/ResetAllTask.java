/*
 * Runs the same teardown as ResetTask plus two extra steps: it also nulls GameManager.aiPlayer and
 * then sets ArcadeGame.enabled to true.
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.MemoryUtil;
import com.hlgames.lib.form.FormTask;
import com.hlgames.lib.res.ResourceCache;
import com.hlgames.lib.res.ResourceLoader;
import com.velbeno.Basketball.game.ArcadeGame;
import com.velbeno.Basketball.game.GameManager;

final class ResetAllTask
  implements FormTask
{
  final FormController owner;
  
  ResetAllTask(FormController owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final boolean execute()
  {
    ResourceCache.clear();
    ResourceLoader.reset();
    GameManager.player = null;
    GameManager.aiPlayer = null;
    // The collection is requested only after both player fields are nulled, so GameManager no
    // longer holds those objects.
    MemoryUtil.collect();
    ArcadeGame.enabled = true;
    return true;
  }
}
