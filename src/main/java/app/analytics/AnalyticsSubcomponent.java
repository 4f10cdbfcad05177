/*
 * Declares the UI services the analytics subcomponent exposes, plus default aliases that forward
 * to the abstract getters.
 */
package app.analytics;

import image.ImageLoader;

import display.MessageDisplayer;

import app.text.ClauseFactory;
import app.text.MessageResolver;

public interface AnalyticsSubcomponent extends uikitapi.UiKitApi {
    /**
     * textFormatter and messageResolver both forward to getMessageResolver, so they return
     * whatever an implementation supplies there.
     */
    default MessageResolver textFormatter() {
        return getMessageResolver();
    }

    MessageResolver getMessageResolver();

    ClauseFactory getMessageFormatter();

    MessageDisplayer getMessageDisplayer();

    ImageLoader getImageLoader();

    default MessageResolver messageResolver() {
        return getMessageResolver();
    }

    default MessageDisplayer messageDisplayer() {
        return getMessageDisplayer();
    }
}
