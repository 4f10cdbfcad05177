/*
 * Abstract base that declares no members; concrete subclasses must implement
 * NameServiceDescriptor's methods.
 */
package app.nameservice;

import sun.net.spi.nameservice.NameServiceDescriptor;

public abstract class NameServiceDescriptorImpl implements NameServiceDescriptor {
}
