/*
 * Builds one shared ComponentMap when the class loads, mapping three class keys to singleton
 * components and pairing it with a default factory from ComponentMap.Defaults. Subclasses supply a
 * ComponentInstance.
 */
package app.auth.callbacks;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

import components.ComponentFactory;
import components.ComponentMap;
import events.ComponentInstance;

import java.util.HashMap;

public abstract class ComponentRegistry {
    public static final ComponentMap componentRegistry;

    static {
        HashMap componentMap = new HashMap();
        HashMap hashMap = new HashMap();
        ComponentFactory defaultFactory = ComponentMap.Defaults.FACTORY;
        componentMap.put(ComponentRegistry.class, ConfigComponent.INSTANCE);
        // This second map receives only removals, so it reaches the ComponentMap empty.
        hashMap.remove(ComponentRegistry.class);
        componentMap.put(ComponentInstance.class, NotificationComponent.INSTANCE);
        hashMap.remove(ComponentInstance.class);
        componentMap.put(MessagingClientEvent.class, MessagingEventComponent.INSTANCE);
        hashMap.remove(MessagingClientEvent.class);
        // Both maps are copied into fresh HashMaps before they are handed to the constructor.
        componentRegistry = new ComponentMap(
                new HashMap(componentMap),
                new HashMap(hashMap),
                defaultFactory);
    }

    public abstract ComponentInstance getComponentInstance();
}
