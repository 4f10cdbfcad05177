package ui

/** Marks a fragment that is a feature's own screen (the player), not one of the navigation's. */
interface FeatureScreen
