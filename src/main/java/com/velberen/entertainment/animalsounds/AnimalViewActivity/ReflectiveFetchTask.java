/*
 * A FetchTask that reflectively calls a static method on source.value and copies the three ints it
 * returns into the shared builder: start, end and an optional extra value.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveFetchTask extends FetchTask {

    public ReflectiveFetchTask(CleanupHolder plugin,
                               String methodName,
                               String owner,
                               ProtoMessage.Builder builder,
                               int subTarget) {
        super(plugin, methodName, owner, builder, subTarget, 5);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // Both ends are set to -1 first, so if the invoke throws, the builder keeps -1 rather than
        // older values.
        builder.setStartValue(-1L);
        builder.setEndValue(-1L);
        // The null receiver means the method is static; it must return an int[] of at least three
        // entries.
        int[] values = (int[]) method.invoke(null, source.value);
        synchronized (builder) {
            builder.setStartValue(values[0]);
            builder.setEndValue(values[1]);
            // Integer.MIN_VALUE means there is no extra value, and the message is left untouched.
            if (values[2] != Integer.MIN_VALUE) {
                ProtoFactory.Builder protoBuilder = builder;
                long value = values[2];

                // Ensure builder is mutable before updating the message
                if (protoBuilder.mutable) {
                    // The copy is made once; clearing the flag lets later writes skip it. Then the
                    // bit mask marks the field as present before the value is stored.
                    protoBuilder.copyOnWrite();
                    protoBuilder.mutable = false;
                }

                ProtoMessage message = (ProtoMessage)protoBuilder.message;
                message.bitField |= 0x200000;
                message.value = value;
            }
        }
    }
}
