/*
 * Service component contract created from a Downloader2 and able to open the notification
 * subcomponent.
 */
package app.network.service;

import app.component.Services;
import network2.Downloader2;

public interface ServiceComponent extends Services, ServiceSubcomponent.ServiceSubcomponentParent {
    public interface ServiceComponentBuilder {
        ServiceComponent create(Downloader2 downloader);
    }
}
