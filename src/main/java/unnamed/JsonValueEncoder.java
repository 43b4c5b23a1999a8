/*
 * ValueEncoder that writes a String or a Boolean through one of two static JsonDataEncoderBuilder
 * methods, chosen by the case number given at construction.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int caseIndex;

    public JsonValueEncoder(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object value, Object context) throws IOException {
        // 0 expects a String and any other value a Boolean; a value of the wrong type raises
        // ClassCastException.
        if (this.caseIndex != 0) {
            JsonDataEncoderBuilder.c((Boolean) value, (ValueEncoderContext) context);
        } else {
            JsonDataEncoderBuilder.b((String) value, (ValueEncoderContext) context);
        }
    }
}
