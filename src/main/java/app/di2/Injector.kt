package app.di2

/** A component that can inject members; the main component declares none. */
interface Injector
