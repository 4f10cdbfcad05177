package uikitapi;

import app.text.ClauseFactory;
import app.text.MessageResolver;
import display.MessageDisplayer;

/** The UI kit as the account component reads it. */
public interface UiKitApi {
    MessageDisplayer messageDisplayer();

    MessageResolver textFormatter();

    ClauseFactory getMessageFormatter();
}
