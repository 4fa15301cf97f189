/*
 * Declares a byte source contract that extends okio's Source and NIO's ReadableByteChannel, adding
 * typed reads, searches, skipping and string decoding. Reads of a fixed size or fixed type declare
 * EOFException, while the forms without a count, such as readByteArray(), readUtf8() and
 * readString(Charset), declare none.
 */
package app.io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

public interface BufferedSource extends Source,ReadableByteChannel {
	
	@Deprecated
	Buffer buffer();
	
	boolean exhausted();
	
	void require(long byteCount) throws EOFException;
	
	boolean request(long byteCount);
	
	byte readByte() throws EOFException;
	
	short readShortLe() throws EOFException;
	
	short readShort() throws EOFException;
	
	int readIntLe() throws EOFException;
	
	int readInt() throws EOFException;
	
	long readLong() throws EOFException;
	
	long readDecimalLong() throws EOFException;
	
	long readHexadecimalUnsignedLong() throws EOFException;
	
	void skip(long byteCount);
	
	ByteString readByteString(long byteCount) throws EOFException;
	
	int select(Options options);
	
	byte[] readByteArray();
	
	byte[] readByteArray(long byteCount) throws EOFException;
	
	void readFully(byte[] sink) throws EOFException;
	
	void readFully(Buffer sink,long byteCount) throws EOFException;
	
	long indexOf(byte b);
	
	long indexOfElement(ByteString targetBytes);
	
	boolean rangeEquals(long offset,ByteString bytes);
	
	InputStream inputStream();
	
	String readUtf8();
	
	String readUtf8(long byteCount);
	
	String readString(Charset charset);
}
