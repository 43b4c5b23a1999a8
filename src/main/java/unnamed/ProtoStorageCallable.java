/*
 * Wraps one of two ProtoStorageClient operations in a Callable that can be run later. Kind 0
 * passes the stored value as a Parser to ProtoStorageClient.b. Any other kind passes it as an
 * AbstractMessageLite to ProtoStorageClient.a.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ProtoStorageClient;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ProtoStorageCallable implements Callable {

    public final int kind;
    public final ProtoStorageClient client;
    public final Object value;

    public ProtoStorageCallable(ProtoStorageClient client,  Object value, int kind) {

        this.kind = kind;
        this.client = client;
        this.value = value;
    }

    /**
     * An IOException from either method propagates out of call to whatever executes the Callable.
     */
    @Override
    public final Object call() throws IOException {

        switch(kind) {
            case 0: {
                return ProtoStorageClient.b(client, (Parser) value);
            }
            default: {
                return ProtoStorageClient.a(client, (AbstractMessageLite) value);
            }
        }
    }
}
