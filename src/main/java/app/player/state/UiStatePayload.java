/*
 * Immutable value object holding fifteen boolean flags, each named for a part of the player UI
 * that changed. Every flag is set once in the constructor and read through a getter. equals
 * compares all fifteen, hashCode folds them with the multiply-by-31 scheme, and toString prints
 * them, all three in constructor order.
 */
package app.player.state;

public final class UiStatePayload {
  /**
   * Fields are declared sorted by name but are filled, compared, hashed and printed in constructor
   * order. When adding a flag, update equals, hashCode and toString in that same order.
   */
  private final boolean currentItemPositionChanged;
  private final boolean descriptionsChanged;
  private final boolean downloadStateChanged;
  private final boolean isFavoriteChanged;
  private final boolean isPremiumChanged;
  private final boolean menuItemsChanged;
  private final boolean miniPlayerImageChanged;
  private final boolean playProgressChanged;
  private final boolean playStateChanged;
  private final boolean playbackSpeedChanged;
  private final boolean sleepTimerEnabledChanged;
  private final boolean timerEndTextChanged;
  private final boolean timerStartTextChanged;
  private final boolean titleChanged;
  private final boolean viewPagerItemsChanged;

  /**
   * Parameters start with playStateChanged, playProgressChanged and currentItemPositionChanged,
   * not the declaration order. All are booleans, so a caller who swaps two arguments still
   * compiles but reports the wrong changes; match them by name.
   */
  public UiStatePayload(boolean playStateChanged, boolean playProgressChanged, boolean currentItemPositionChanged, boolean isFavoriteChanged, boolean titleChanged, boolean timerStartTextChanged, boolean timerEndTextChanged, boolean descriptionsChanged, boolean menuItemsChanged, boolean miniPlayerImageChanged, boolean playbackSpeedChanged, boolean sleepTimerEnabledChanged, boolean downloadStateChanged, boolean isPremiumChanged, boolean viewPagerItemsChanged) {
    this.playStateChanged = playStateChanged;
    this.playProgressChanged = playProgressChanged;
    this.currentItemPositionChanged = currentItemPositionChanged;
    this.isFavoriteChanged = isFavoriteChanged;
    this.titleChanged = titleChanged;
    this.timerStartTextChanged = timerStartTextChanged;
    this.timerEndTextChanged = timerEndTextChanged;
    this.descriptionsChanged = descriptionsChanged;
    this.menuItemsChanged = menuItemsChanged;
    this.miniPlayerImageChanged = miniPlayerImageChanged;
    this.playbackSpeedChanged = playbackSpeedChanged;
    this.sleepTimerEnabledChanged = sleepTimerEnabledChanged;
    this.downloadStateChanged = downloadStateChanged;
    this.isPremiumChanged = isPremiumChanged;
    this.viewPagerItemsChanged = viewPagerItemsChanged;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(other instanceof UiStatePayload)) {
      return false;
    }
    UiStatePayload payload = (UiStatePayload) other;
    // Flags are compared in constructor order, and the first mismatch returns false. For example,
    // two payloads that differ only in viewPagerItemsChanged pass all fourteen checks and fail at
    // the final comparison.
    if (this.playStateChanged != payload.playStateChanged) {
      return false;
    }
    if (this.playProgressChanged != payload.playProgressChanged) {
      return false;
    }
    if (this.currentItemPositionChanged != payload.currentItemPositionChanged) {
      return false;
    }
    if (this.isFavoriteChanged != payload.isFavoriteChanged) {
      return false;
    }
    if (this.titleChanged != payload.titleChanged) {
      return false;
    }
    if (this.timerStartTextChanged != payload.timerStartTextChanged) {
      return false;
    }
    if (this.timerEndTextChanged != payload.timerEndTextChanged) {
      return false;
    }
    if (this.descriptionsChanged != payload.descriptionsChanged) {
      return false;
    }
    if (this.menuItemsChanged != payload.menuItemsChanged) {
      return false;
    }
    if (this.miniPlayerImageChanged != payload.miniPlayerImageChanged) {
      return false;
    }
    if (this.playbackSpeedChanged != payload.playbackSpeedChanged) {
      return false;
    }
    if (this.sleepTimerEnabledChanged != payload.sleepTimerEnabledChanged) {
      return false;
    }
    if (this.downloadStateChanged != payload.downloadStateChanged) {
      return false;
    }
    if (this.isPremiumChanged != payload.isPremiumChanged) {
      return false;
    }
    return this.viewPagerItemsChanged == payload.viewPagerItemsChanged;
  }

  /**
   * Read-only accessors; there are no setters and every field is final, so a payload never changes
   * after it is built.
   */
  public final boolean isCurrentItemPositionChanged() {
    return this.currentItemPositionChanged;
  }

  public final boolean isDescriptionsChanged() {
    return this.descriptionsChanged;
  }

  public final boolean isDownloadStateChanged() {
    return this.downloadStateChanged;
  }

  public final boolean isMenuItemsChanged() {
    return this.menuItemsChanged;
  }

  public final boolean isMiniPlayerImageChanged() {
    return this.miniPlayerImageChanged;
  }

  public final boolean isPlaybackSpeedChanged() {
    return this.playbackSpeedChanged;
  }

  public final boolean isPlayProgressChanged() {
    return this.playProgressChanged;
  }

  public final boolean isPlayStateChanged() {
    return this.playStateChanged;
  }

  /**
   * The field already carries the is prefix, so this getter's name is the field name, as with
   * isFavoriteChanged below.
   */
  public final boolean isPremiumChanged() {
    return this.isPremiumChanged;
  }

  public final boolean isSleepTimerEnabledChanged() {
    return this.sleepTimerEnabledChanged;
  }

  public final boolean isTimerEndTextChanged() {
    return this.timerEndTextChanged;
  }

  public final boolean isTimerStartTextChanged() {
    return this.timerStartTextChanged;
  }

  public final boolean isTitleChanged() {
    return this.titleChanged;
  }

  public final boolean isViewPagerItemsChanged() {
    return this.viewPagerItemsChanged;
  }

  public final boolean isFavoriteChanged() {
    return this.isFavoriteChanged;
  }

  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, and each step multiplies by 31
    // before adding the next flag, so order matters. After two flags, true then false gives
    // 1231*31+1237 = 39398, while false then true gives 1237*31+1231 = 39578. Later steps overflow
    // int and wrap, and the result stays consistent with equals.
    return (((((((((((((((((((((((((((Boolean.hashCode(this.playStateChanged) * 31) + Boolean.hashCode(this.playProgressChanged)) * 31) + Boolean.hashCode(this.currentItemPositionChanged)) * 31) + Boolean.hashCode(this.isFavoriteChanged)) * 31) + Boolean.hashCode(this.titleChanged)) * 31) + Boolean.hashCode(this.timerStartTextChanged)) * 31) + Boolean.hashCode(this.timerEndTextChanged)) * 31) + Boolean.hashCode(this.descriptionsChanged)) * 31) + Boolean.hashCode(this.menuItemsChanged)) * 31) + Boolean.hashCode(this.miniPlayerImageChanged)) * 31) + Boolean.hashCode(this.playbackSpeedChanged)) * 31) + Boolean.hashCode(this.sleepTimerEnabledChanged)) * 31) + Boolean.hashCode(this.downloadStateChanged)) * 31) + Boolean.hashCode(this.isPremiumChanged)) * 31) + Boolean.hashCode(this.viewPagerItemsChanged);
  }

  @Override
  public String toString() {
    // Prints every flag as name=value in constructor order, for example starting
    // "UiStatePayload(playStateChanged=true, playProgressChanged=false, ...", with the flags
    // between parentheses.
    return "UiStatePayload(playStateChanged=" + this.playStateChanged + ", playProgressChanged=" + this.playProgressChanged + ", currentItemPositionChanged=" + this.currentItemPositionChanged + ", isFavoriteChanged=" + this.isFavoriteChanged + ", titleChanged=" + this.titleChanged + ", timerStartTextChanged=" + this.timerStartTextChanged + ", timerEndTextChanged=" + this.timerEndTextChanged + ", descriptionsChanged=" + this.descriptionsChanged + ", menuItemsChanged=" + this.menuItemsChanged + ", miniPlayerImageChanged=" + this.miniPlayerImageChanged + ", playbackSpeedChanged=" + this.playbackSpeedChanged + ", sleepTimerEnabledChanged=" + this.sleepTimerEnabledChanged + ", downloadStateChanged=" + this.downloadStateChanged + ", isPremiumChanged=" + this.isPremiumChanged + ", viewPagerItemsChanged=" + this.viewPagerItemsChanged + ")";
  }
}
