package app.analytics;

import image.ImageLoader;

import messages.MessageDisplayer;

import text.MessageFormatter;
import app.text.MessageResolver;

/**
 * Services resolved through the analytics holder.
 */
public interface AnalyticsSubcomponent {
    MessageResolver getMessageResolver();

    MessageFormatter getMessageFormatter();

    MessageDisplayer getMessageDisplayer();

    ImageLoader getImageLoader();
}
