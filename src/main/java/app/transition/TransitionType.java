/*
 * Four final nested classes implement this interface as stateless markers. Each one has a public
 * INSTANCE, a private constructor, an equals that accepts any object of its own class, a fixed
 * hash code and a short toString name. Because nothing else can construct them, comparing with ==
 * and comparing with equals give the same answer.
 */
package app.transition;

// Kinds of screen transition animation; each kind has a single shared instance
public interface TransitionType {
    final class NoForwardAnimationTransition implements TransitionType {
        public static final NoForwardAnimationTransition INSTANCE = new NoForwardAnimationTransition();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // An object of any other class, including another TransitionType and null, compares
            // unequal because instanceof is false for it.
            if (!(o instanceof NoForwardAnimationTransition)) {
                return false;
            }
            // The class has no fields, so any two objects of it are equal.
            return true;
        }

        @Override
        public int hashCode() {
            // The constant hash agrees with equals, since every object of this class is equal to
            // every other.
            return -362938929;
        }

        @Override
        public String toString() {
            return "NoForwardAnimation";
        }

        /**
         * The private constructor means that apart from reflection, INSTANCE is the only object of
         * this class.
         */
        private NoForwardAnimationTransition() {}
    }

    final class FadeTransition implements TransitionType {
        public static final FadeTransition INSTANCE = new FadeTransition();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FadeTransition)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2006074261;
        }

        @Override
        public String toString() {
            // The returned name is the class name with the Transition suffix dropped, and the
            // other three classes follow the same pattern.
            return "Fade";
        }

        private FadeTransition() {}
    }


    final class SharedAxisTransition implements TransitionType {
        public static final SharedAxisTransition INSTANCE = new SharedAxisTransition();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SharedAxisTransition)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1844657067;
        }

        @Override
        public String toString() {
            return "SharedAxis";
        }

        private SharedAxisTransition() {}
    }

    final class ModalTransition implements TransitionType {
        public static final ModalTransition INSTANCE = new ModalTransition();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ModalTransition)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2051878242;
        }

        @Override
        public String toString() {
            return "Modal";
        }

        private ModalTransition() {}
    }

}
