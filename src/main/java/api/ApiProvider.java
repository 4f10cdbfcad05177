package api;

/** What the app's registry holds for each API key: see lazy.ApiHolder. */
public interface ApiProvider {
}
