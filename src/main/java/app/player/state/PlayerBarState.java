/*
 * Closed set of bar display states, each a singleton class reached through its static instance
 * field. Equality is by type only, so any object of the same class is equal. hashCode returns a
 * fixed constant per class, which stays consistent with that equality, and toString returns the
 * simple class name.
 */
package app.player.state;

public interface PlayerBarState {

  public static final class PlayerFull implements PlayerBarState {
    public static final PlayerFull instance = new PlayerFull();

    /**
     * The private constructor leaves instance as the only object normal code can obtain, so
     * reference comparison against instance matches equals.
     */
    private PlayerFull() {
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // A type check alone decides equality; the class has no fields to compare.
      return obj instanceof PlayerFull;
    }

    @Override
    public int hashCode() {
      return 1735575522;
    }

    @Override
    public String toString() {
      return "PlayerFull";
    }

  }

  public static final class PlayerHidden implements PlayerBarState {
    public static final PlayerHidden instance = new PlayerHidden();

    private PlayerHidden() {
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equal to any PlayerHidden, so equals and a reference check on instance agree.
      return obj instanceof PlayerHidden;
    }

    @Override
    public int hashCode() {
      return 1486699069;
    }

    @Override
    public String toString() {
      return "PlayerHidden";
    }

  }

  public static final class PlayerMini implements PlayerBarState {
    public static final PlayerMini instance = new PlayerMini();

    private PlayerMini() {
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equal to any PlayerMini; the fixed hash below keeps hashed collections consistent with
      // this.
      return obj instanceof PlayerMini;
    }

    @Override
    public int hashCode() {
      return 1735772586;
    }

    @Override
    public String toString() {
      return "PlayerMini";
    }

  }

  public static final class BottomBarHidden implements PlayerBarState {
    public static final BottomBarHidden instance = new BottomBarHidden();

    private BottomBarHidden() {
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equal to any BottomBarHidden; the four classes use distinct hash constants, so no two
      // states share a bucket by hash value.
      return obj instanceof BottomBarHidden;
    }

    @Override
    public int hashCode() {
      return 1903670816;
    }

    @Override
    public String toString() {
      return "BottomBarHidden";
    }

  }
}
