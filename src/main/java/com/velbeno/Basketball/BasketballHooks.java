/*
 * Game hooks for the engine: loadSounds registers eight music files, setup and prepare do nothing,
 * and init installs a new FormController as Engine.controller before loading saved data.
 */
package com.velbeno.Basketball;

import com.hlgames.lib.Engine;
import com.hlgames.lib.GameHooks;
import com.hlgames.lib.util.Sound;
import com.velbeno.Basketball.flow.FormController;
import com.velbeno.Basketball.game.SaveData;

public final class BasketballHooks implements GameHooks {
  @Override
  public final void loadSounds() {
    Sound.loadSounds(
      "music_ball.mp3",
      "music_button.mp3",
      "music_gameover.mp3",
      "music_goldbasket.mp3",
      "music_goodball.mp3",
      "music_hitbasket.mp3",
      "music_lasttime.mp3",
      "music_shoot.mp3"
    );
  }

  @Override
  public final void setup() {
  }

  @Override
  public final void prepare() {
  }

  @Override
  public final void init() {
    Engine.controller = new FormController();
    SaveData.load();
  }
  
}
