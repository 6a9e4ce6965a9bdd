/*
 * Tears down loaded state: empties ResourceCache, resets ResourceLoader and clears
 * GameManager.player before calling MemoryUtil.collect.
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.MemoryUtil;
import com.hlgames.lib.form.FormTask;
import com.hlgames.lib.res.ResourceCache;
import com.hlgames.lib.res.ResourceLoader;
import com.velbeno.Basketball.game.GameManager;

final class ResetTask
  implements FormTask
{
  final FormController owner;
  
  ResetTask(FormController owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final boolean execute()
  {
    ResourceCache.clear();
    ResourceLoader.reset();
    GameManager.player = null;
    MemoryUtil.collect();
    // Unlike ResetAllTask, it leaves aiPlayer and ArcadeGame.enabled untouched.
    return true;
  }
}
