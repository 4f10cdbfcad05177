package config;

/** The app's cache evictor as the account component receives it (it keeps it for the graph, asks nothing of it). */
public interface AppConfig {
}
