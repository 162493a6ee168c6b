/*
 * Chains several MessageInfoFactory instances and hands each request to the first one that
 * supports the class. The order of the array therefore decides which factory wins when more than
 * one supports a class.
 */
package app.config;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        MessageInfoFactory[] factories = this.factories;
        for (MessageInfoFactory factory : factories) {
            // Any one factory supporting the class is enough.
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        for (MessageInfoFactory factory : this.factories) {
            // The first supporting factory in array order builds the result, even if later ones
            // also support the class.
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        String name = cls.getName();
        // Reached only when no factory supports the class; an empty class name leaves just the
        // prefix in the message.
        throw new UnsupportedOperationException(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }
}
