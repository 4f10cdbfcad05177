/*
 * Groups the values a pagination state can take under one marker interface: one class wraps a
 * boolean flag, and four are stateless singletons reached through INSTANCE. Each singleton has a
 * private constructor, so INSTANCE is the only object of its class, and its equals, hashCode and
 * toString make it behave like a value, with equality by class.
 */
package app.audio;

/**
 * Represents different pagination states in the UI
 */
public interface PaginationState {
    /**
     * Carries only the flag passed at construction and keeps Object's identity equals, so two
     * Loading(true) objects are not equal; comparing them means comparing their getLoading
     * results.
     */
    final class Loading implements PaginationState {
        private final boolean loading;

        public Loading(boolean loading) {
            this.loading = loading;
        }

        public final boolean getLoading() {
            return loading;
        }
    }

    final class PaginationUp implements PaginationState {
        public static final PaginationUp INSTANCE = new PaginationUp();

        private PaginationUp() {
        }

        /**
         * Any PaginationUp counts as equal; the identity check is a fast path for comparing
         * INSTANCE with itself.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof PaginationUp;
        }

        /**
         * Returns a fixed number so all equal objects share one hash, as the equals contract
         * requires.
         */
        @Override
        public int hashCode() {
            return 1742761631;
        }

        @Override
        public String toString() {
            return "PaginationUp";
        }
    }

    final class PaginationDown implements PaginationState {
        public static final PaginationDown INSTANCE = new PaginationDown();

        private PaginationDown() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof PaginationDown;
        }

        @Override
        public int hashCode() {
            return -243821658;
        }

        @Override
        public String toString() {
            return "PaginationDown";
        }
    }

    final class NewPageLoading implements PaginationState {
        public static final NewPageLoading INSTANCE = new NewPageLoading();

        private NewPageLoading() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof NewPageLoading;
        }

        @Override
        public int hashCode() {
            return -713178569;
        }

        @Override
        public String toString() {
            return "NewPageLoading";
        }
    }

    final class AllItemsLoaded implements PaginationState {
        public static final AllItemsLoaded INSTANCE = new AllItemsLoaded();

        private AllItemsLoaded() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof AllItemsLoaded;
        }

        @Override
        public int hashCode() {
            return -2013404210;
        }

        @Override
        public String toString() {
            return "AllItemsLoaded";
        }
    }
}
