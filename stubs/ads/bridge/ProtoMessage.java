package ads.bridge;

import com.google.android.gms.internal.ads.k_2;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/*
 * Stand-ins for the ad SDK's protobuf-lite messages. A builder keeps what is set on its message;
 * once built (or made by toBuilder) it shares that message, so it copies it before a change
 * (copyOnWrite). TaggedTaskHolder kind 13 fills a request proto; encodeBase64Payload serializes
 * a signal message in the protobuf wire format (type: field 1, payload: field 2).
 */

abstract class ProtoMessage<M extends ProtoMessage<M>> implements Cloneable {

    @SuppressWarnings("unchecked")
    M copy() {
        try {
            return (M) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

class ProtoBuilder<M extends ProtoMessage<M>> {
    M message;
    boolean built;

    ProtoBuilder(M message, boolean built) {
        this.message = message;
        this.built = built;
    }

    void copyOnWrite() {
        message = message.copy();
    }

    /** The message, copied first if it is shared. */
    M edit() {
        if (built) {
            copyOnWrite();
            built = false;
        }
        return message;
    }

    M build() {
        built = true;
        return message;
    }
}

/** Why a request failed. */
interface FailReason {
}

interface RequestProtoFiller {
    void fillRequestProto(RequestProtoBuilder builder);
}

class RequestInfo extends ProtoMessage<RequestInfo> {
    k_2 request;

    RequestInfoBuilder toBuilder() {
        return new RequestInfoBuilder(this);
    }

    static void setRequest(RequestInfo message, k_2 request) {
        message.request = request;
    }
}

class RequestInfoBuilder extends ProtoBuilder<RequestInfo> {
    RequestInfoBuilder(RequestInfo message) {
        super(message, true);
    }
}

class SessionInfo extends ProtoMessage<SessionInfo> {
    String sessionId;
    FailReason failReason;

    SessionInfoBuilder toBuilder() {
        return new SessionInfoBuilder(this);
    }

    static void setSessionId(SessionInfo message, String sessionId) {
        message.sessionId = sessionId;
    }

    static void setFailReason(SessionInfo message, FailReason failReason) {
        message.failReason = failReason;
    }
}

class SessionInfoBuilder extends ProtoBuilder<SessionInfo> {
    SessionInfoBuilder(SessionInfo message) {
        super(message, true);
    }
}

class RequestProto extends ProtoMessage<RequestProto> {
    RequestInfo requestInfo = new RequestInfo();
    SessionInfo sessionInfo = new SessionInfo();
    String requestType;

    SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    static void setRequestType(RequestProto message, String requestType) {
        message.requestType = requestType;
    }
}

class RequestProtoBuilder extends ProtoBuilder<RequestProto> {
    RequestProtoBuilder() {
        super(new RequestProto(), false);
    }

    RequestInfo getRequestInfo() {
        return message.requestInfo;
    }

    void setRequestInfo(RequestInfoBuilder requestInfo) {
        edit().requestInfo = requestInfo.build();
    }

    void setSessionInfo(SessionInfoBuilder sessionInfo) {
        edit().sessionInfo = sessionInfo.build();
    }
}

/** Immutable bytes. */
class ByteSequence {
    final byte[] bytes;

    private ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    static ByteSequence copyFrom(byte[] bytes, int offset, int length) {
        return new ByteSequence(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}

class SignalMessage extends ProtoMessage<SignalMessage> {
    int type;
    ByteSequence payload;

    static SignalMessageBuilder newBuilder() {
        return new SignalMessageBuilder();
    }

    static void setType(SignalMessage message, int type) {
        message.type = type;
    }

    byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        writeVarint(out, type);
        if (payload != null) {
            out.write(0x12);
            writeVarint(out, payload.bytes.length);
            out.write(payload.bytes, 0, payload.bytes.length);
        }
        return out.toByteArray();
    }

    /**
     * A negative value is written here as five bytes covering its 32 bits, unlike protobuf, which
     * sign-extends a negative int32 to a ten-byte varint.
     */
    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}

class SignalMessageBuilder extends ProtoBuilder<SignalMessage> {
    SignalMessageBuilder() {
        super(new SignalMessage(), false);
    }

    void setPayload(ByteSequence payload) {
        edit().payload = payload;
    }
}
