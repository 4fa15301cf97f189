/*
 * Declares a byte sink contract that extends okio's Sink and NIO's WritableByteChannel; most write
 * methods return BufferedSink so calls chain, and buffer() exposes an okio Buffer.
 */
package app.io.buffer;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface BufferedSink extends Sink,WritableByteChannel {
	Buffer buffer();
	
	BufferedSink write(byte[] source);
	
	BufferedSink write(byte[] source,int offset,int byteCount);
	
	long writeAll(Source source);
	
	BufferedSink writeByteString(ByteString byteString);
	
	BufferedSink writeUtf8(String string);
	
	BufferedSink emitCompleteSegments();
	
	BufferedSink emit();

	/**
	 * flush is redeclared without a throws clause, so callers holding this interface need not
	 * catch IOException.
	 */
	@Override
	void flush();
	
	BufferedSink writeByte(int b);
	
	BufferedSink writeShort(int s);
	
	BufferedSink writeInt(int i);
	
	BufferedSink writeDecimalLong(long v);
	
	BufferedSink writeHexadecimalUnsignedLong(long v);
}
