/*
 * Wraps one deferred call as a no-argument function so it can run later through invoke(). Each
 * constructor fixes kind and stores an int payload and two object references. invoke() casts these
 * back and forwards them to a static method of Regex, Http2Connection or EnumDescriptor.
 */
package kotlin.text;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

// kind selects which deferred call invoke() performs
public final class DispatchThunk implements Function0 {
    public final int kind;
    public final int payload;
    public final Object owner;
    public final Object argument;

    public DispatchThunk(int i, String s, EnumDescriptor descriptor) {
        this.kind = 2;
        this.payload = i;
        this.owner = s;
        this.argument = descriptor;
    }

    public DispatchThunk(Regex regex, CharSequence charSequence, int i) {
        this.kind = 0;
        this.owner = regex;
        this.argument = charSequence;
        this.payload = i;
    }

    public DispatchThunk(Http2Connection connection, int i, List list) {
        this.kind = 1;
        this.owner = connection;
        this.payload = i;
        this.argument = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Regex.a((Regex) this.owner, (CharSequence) this.argument, this.payload);
            case 1:
                return Http2Connection.d((Http2Connection) this.owner, this.payload, (List) this.argument);
            // Kind 2, set only by the EnumDescriptor constructor, lands here; the fields are
            // passed in the order payload, owner, argument.
            default:
                return EnumDescriptor.d(this.payload, (String) this.owner, (EnumDescriptor) this.argument);
        }
    }
}
