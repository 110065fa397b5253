/*
 * Parses an HTTP message that arrives as a sequence of byte packets, and keeps its progress in
 * fields so that each parseData call resumes where the previous one stopped. Header bytes are
 * copied into headerChunks until headerEnd is seen, then joined into body. There findHeader and
 * headerNameMatches look up the length and framing fields, and parseBodyStart then chooses a
 * fixed-length, chunked, wait-for-close or empty body. Chunked bodies are walked by parseChunked
 * and the WAIT_FOR_DATA_CHUNKED states, whose numbers record how far a size line, a chunk or the
 * final line had got when a packet ended. bytesReceived counts every byte after the header,
 * framing included, and getTotalLength adds the header length to it. When a message completes
 * inside a packet, parseData returns the index where the following bytes start, so the caller must
 * call it again from there.
 */
package welvilio.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteComparator;
import unnamed.MappedByteComparator;
import unnamed.RawByteComparator;
import unnamed.WildcardByteComparator;

/**
 * Each instance holds the progress of one byte stream in the fields below, and the keepBody value
 * chosen at construction decides whether body bytes are copied as well as counted.
 */
public class HttpResponseParser {

    /**
     * Line terminator matched with RawByteComparator; its length of 2 is what the chunk arithmetic
     * adds to step over the end of size lines and chunk data.
     */
    private byte[] crlf = {0x0D, 0x0A};
    /**
     * findHeader tries this table first; parseBodyStart falls back to contentLengthAbbrev only
     * when this lookup finds no valid field.
     */
    private byte[] contentLengthHeader = {0x43, 0x6F, 0x6E, 0x74, 0x65, 0x6E, 0x74, 0x2D, 0x4C, 0x65, 0x6E, 0x67, 0x74, 0x68};
    private byte[] contentLengthAbbrev = {0x43, 0x4C};
    /**
     * This pair is only checked by headerNameMatches after no usable length field was found; a
     * match sends the body to parseChunked.
     */
    private byte[] transferEncodingHeader = {0x54, 0x72, 0x61, 0x6E, 0x73, 0x66, 0x65, 0x72, 0x2D, 0x45, 0x6E, 0x63, 0x6F, 0x64, 0x69, 0x6E, 0x67};
    private byte[] chunkedValue = {0x63, 0x68, 0x75, 0x6E, 0x6B, 0x65, 0x64};
    /**
     * This pair is checked only when neither a length nor the chunked pair matched; a match makes
     * the body run until the stream ends (WAIT_FOR_CLOSE).
     */
    private byte[] connectionHeader = {0x43, 0x6F, 0x6E, 0x6E, 0x65, 0x63, 0x74, 0x69, 0x6F, 0x6E};
    private byte[] closeValue = {0x43, 0x6C, 0x6F, 0x73, 0x65};
    /**
     * When these four bytes are split across packets, HEADER_INCOMPLETE_0, _1 and _2 record that
     * the last packet already ended with three, two or one of them.
     */
    private byte[] headerEnd = {0x0D, 0x0A, 0x0D, 0x0A};

    /**
     * Method tables are compared by compareRange at the first non-blank byte; the longest has 7
     * bytes, which is why header parsing waits for 7 non-blank bytes before testing them.
     */
    private byte[] methodGet = {0x47, 0x45, 0x54};
    private byte[] methodHead = {0x48, 0x45, 0x41, 0x44};
    private byte[] methodPost = {0x50, 0x4F, 0x53, 0x54};
    private byte[] methodPut = {0x50, 0x55, 0x54};
    private byte[] methodDelete = {0x44, 0x45, 0x4C, 0x45, 0x54, 0x45};
    private byte[] methodTrace = {0x54, 0x52, 0x41, 0x43, 0x45};
    private byte[] methodOptions = {0x4F, 0x50, 0x54, 0x49, 0x4F, 0x4E, 0x53};
    private byte[] methodConnect = {0x43, 0x4F, 0x4E, 0x4E, 0x45, 0x43, 0x54};
    private byte[] methodPatch = {0x50, 0x41, 0x54, 0x43, 0x48};

    /**
     * Found with indexOfToken and WildcardByteComparator. The seven HEADER_INCOMPLETE_WAIT* states
     * after HEADER_INCOMPLETE_WAITH stand for 1 to 7 of these bytes matched at a packet end, so
     * this length and that enum order must stay in step.
     */
    private byte[] httpVersionPrefix = {0x48, 0x54, 0x54, 0x50, 0x2F, 0x2A, 0x2E, 0x2A};

    /**
     * Callers read this to see whether a message is COMPLETE, NOT_HTTP or still waiting; parseData
     * switches on it at every call.
     */
    public ParserState state = ParserState.INIT_DEFAULT;

    /**
     * Copy of the last parseData flag. parseBodyStart reads it to finish a close-delimited body at
     * once, and the first-packet method test runs only while it is set.
     */
    private boolean endOfStream;
    /**
     * bytesReceived counts bytes consumed after the header, including chunk size lines and their
     * line ends. contentLength is -1 once the body is chunked. chunkRemaining counts bytes of the
     * current chunk already seen after its size line. pendingHeaderLength counts non-blank bytes
     * buffered while fewer than 7 are available.
     */
    private int bytesReceived = 0, contentLength = 0, chunkRemaining = 0, chunkSize = 0, pendingHeaderLength = 0;
    /**
     * Holds the start of a chunk-size line cut off by a packet end, without a trailing CR; it is
     * joined with the rest of the line in chunkBuffer before parsing.
     */
    private List pendingChunks = new ArrayList();
    /**
     * Copies of every header packet seen before the header end; appendHeader joins them with the
     * final part of the header into body.
     */
    private List headerChunks = new ArrayList();
    /**
     * Filled only when keepBody is 1; it then receives the same byte ranges that bytesReceived
     * counts.
     */
    private List bodyChunks = new ArrayList();
    private ByteBuffer chunkBuffer = new ByteBuffer(0);

    /**
     * Holds the joined header bytes written by appendHeader or getTotalLength. findHeader searches
     * it, so it must be filled before parseBodyStart runs.
     */
    public ByteBuffer body = new ByteBuffer(0);

    private ByteBuffer trailer = new ByteBuffer(0);
    /**
     * Only the value 1 turns on copying into bodyChunks; every other value just counts bytes.
     */
    private int keepBody = 0;

    public HttpResponseParser() {
    }

    /**
     * Pass 1 to keep copies of body bytes in bodyChunks; any other value keeps none.
     */
    public HttpResponseParser(int keepBody) {
        this.keepBody = keepBody;
    }

    /**
     * Sets bit 0x20 only for the ASCII uppercase range, e.g. 0x41 becomes 0x61; every other byte
     * comes back unchanged, so multi-byte and non-letter values are never altered.
     */
    public static byte toLowerAscii(byte b) {
        if (b >= 0x41 && b <= 0x5A)
            return (byte) (b | 0x20);
        return b;
    }

    /**
     * Walks as many chunks as this packet holds from startIndex, and sets the state to where the
     * packet ended. It resets chunk counters first, so it must only be entered at the start of a
     * size line. It returns the index after the final line when more bytes follow, else -1.
     */
    private int parseChunked(byte[] data, int startIndex) {
        this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
        this.chunkRemaining = 0;
        this.chunkSize = 0;
        this.chunkBuffer.data = new byte[]{};

        // Number of unread bytes; the loop ends when a chunk ends exactly at the packet end.
        int length = data.length - startIndex;

        while (length > 0) {
            // Index of the line end that closes the size line. It is -1 when the line is cut off,
            // and also when only a partial line end sits at the packet end.
            int chunkHeaderEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.crlf, new RawByteComparator(this));

            // Always the packet end; each branch below compares chunk boundaries against it.
            int chunkEndIndex = data.length;

            if (chunkHeaderEndIndex == -1) {
                // A trailing CR may be the first half of the line end, so it is dropped from the
                // stored line and CHUNKED_1 waits for LF. For example, three unread bytes ending
                // in CR store two bytes in pendingChunks.
                if (data[data.length - 1] == 13) {
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_1;

                    this.pendingChunks.clear();
                    --length;
                    this.addRange(data, new ByteRange(startIndex, length), this.pendingChunks);
                } else {
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;

                    this.pendingChunks.clear();
                    this.addRange(data, new ByteRange(startIndex, length), this.pendingChunks);
                }

                // The partial line is counted even though its size is not known yet.
                this.bytesReceived += chunkEndIndex - startIndex;
                if (this.keepBody == 1)
                    this.addRange(data, new ByteRange(startIndex, chunkEndIndex - startIndex), this.bodyChunks);
                return -1;
            }

            // Parses the bytes between startIndex and the line end, so a size line reading 1a
            // gives 26.
            this.chunkSize = parseHexLength(data, new ByteRange(startIndex, chunkHeaderEndIndex - startIndex), 16);

            if (this.chunkSize > 0) {
                // Skips the size line's line end, the data and the data's own line end; with the
                // line end at 10 and size 26 this gives 10 + 4 + 26 = 40, clamped by addLength.
                int nextChunkStart = addLength(chunkHeaderEndIndex + this.crlf.length * 2, this.chunkSize);

                // The packet ends exactly after this chunk, so the next packet must start with a
                // size line.
                if (chunkEndIndex == nextChunkStart) {
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;

                    this.pendingChunks.clear();
                    this.chunkRemaining = 0;
                    this.bytesReceived += nextChunkStart - startIndex;
                    if (this.keepBody != 1)
                        return -1;

                    this.addRange(data, new ByteRange(startIndex, nextChunkStart - startIndex), this.bodyChunks);
                    return -1;
                }

                // More bytes follow the chunk, so the loop continues at the next size line.
                if (chunkEndIndex >= nextChunkStart) {
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;

                    this.pendingChunks.clear();
                    this.chunkRemaining = 0;
                    length = chunkEndIndex - nextChunkStart;
                    this.bytesReceived += nextChunkStart - startIndex;
                    if (this.keepBody == 1)
                        this.addRange(data, new ByteRange(startIndex, nextChunkStart - startIndex), this.bodyChunks);

                    startIndex = nextChunkStart;
                    continue;
                }

                // The chunk continues in later packets. With the line end at 10 and a 30-byte
                // packet, chunkRemaining becomes 30 - 10 - 2 = 18, and CHUNKED_2 later needs 26 +
                // 2 - 18 = 10 more bytes.
                this.state = ParserState.WAIT_FOR_DATA_CHUNKED_2;

                this.chunkRemaining += chunkEndIndex - chunkHeaderEndIndex - this.crlf.length;
                this.bytesReceived += chunkEndIndex - startIndex;
                if (this.keepBody != 1)
                    return -1;

                this.addRange(data, new ByteRange(startIndex, chunkEndIndex - startIndex), this.bodyChunks);
                return -1;
            }

            // Any size not above zero ends up here, including the -1 parseHexLength returns for a
            // line it cannot read, and it is handled as the last chunk.
            int afterSizeLine = chunkHeaderEndIndex + this.crlf.length;

            // The packet ends right after the last-chunk line, so CHUNKED_4 waits for the closing
            // line end.
            if (chunkEndIndex == afterSizeLine) {
                this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;

                this.bytesReceived += chunkEndIndex - startIndex;
                if (this.keepBody != 1)
                    return -1;

                this.addRange(data, new ByteRange(startIndex, chunkEndIndex - startIndex), this.bodyChunks);
                return -1;
            }

            // The first line end after the last-chunk line completes the message.
            chunkHeaderEndIndex = HttpResponseParser.indexOfBytes(data, afterSizeLine, this.crlf, new RawByteComparator(this));
            if (chunkHeaderEndIndex == -1) {
                // A trailing CR may be half of that line end, which CHUNKED_5 finishes by
                // expecting LF.
                if (data[data.length - 1] == 13)
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_5;
                else
                    this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;

                this.bytesReceived += chunkEndIndex - startIndex;
                if (this.keepBody == 1)
                    this.addRange(data, new ByteRange(startIndex, chunkEndIndex - startIndex), this.bodyChunks);
                return -1;
            }

            // completeIndex is the first byte after this message.
            int completeIndex = chunkHeaderEndIndex + this.crlf.length;

            this.state = ParserState.COMPLETE;
            this.bytesReceived += completeIndex - startIndex;
            if (this.keepBody == 1)
                this.addRange(data, new ByteRange(startIndex, completeIndex - startIndex), this.bodyChunks);

            // Returns -1 when nothing follows; otherwise the index lets the caller start the next
            // message in the same packet.
            if (chunkEndIndex <= completeIndex)
                return -1;

            return completeIndex;
        }

        // Reached when the method is called with no bytes after startIndex.
        return -1;
    }

    /**
     * Searches for the HTTP version prefix. Returns its index, -1 if it is absent,
     * or minus the prefix length minus the number of matched bytes if the data ends inside a partial match.
     */
    private int indexOfToken(byte[] data, int startIndex, ByteComparator comparator) {
        // Fewer than 8 bytes from startIndex give -1, even when those bytes begin the prefix.
        if (data.length - startIndex < this.httpVersionPrefix.length)
            return -1;

        // Each start position is tried in turn; a mismatch continues with the next start.
        label_1:
        for (; startIndex < data.length; ++startIndex) {
            int matchLength = 0;
            int curIndex = startIndex;
            do {
                if (comparator.compare(data[curIndex], this.httpVersionPrefix[matchLength]) != 0)
                    continue label_1;
                ++curIndex;
                ++matchLength;
                if (matchLength == this.httpVersionPrefix.length)
                    return startIndex;
            } while (curIndex != data.length);

            // The data ended mid-match. With 3 bytes matched this returns -8 - 3 = -11; the result
            // is always -9 or lower, so it cannot be taken for -1 or an index.
            return -this.httpVersionPrefix.length - matchLength;
        }

        return -1;
    }

    /**
     * Same scan as indexOfToken, but a match cut off at the data end gives -1. Callers therefore
     * find split patterns through their last-byte checks instead. An empty search returns
     * startIndex.
     */
    private static int indexOfBytes(byte[] data, int startIndex, byte[] search, ByteComparator comparator) {
        if (data.length - startIndex < search.length)
            return -1;

        if (search.length != 0) {
            label_1:
            for (; startIndex < data.length; ++startIndex) {
                int matchLength = 0;
                int curIndex = startIndex;
                do {
                    if (comparator.compare(data[curIndex], search[matchLength]) != 0)
                        continue label_1;
                    ++curIndex;
                    ++matchLength;
                    if (matchLength == search.length)
                        return startIndex;
                } while (curIndex != data.length);

                return -1;
            }
            return -1;
        }

        // Empty search pattern: matches at startIndex without scanning.
        return startIndex;
    }

    /**
     * Reads digits 0-9 and a-f in either case in numberBase until a blank or the end of range; any
     * byte after that blank is not examined. It returns -1 for an empty or all-blank range, for
     * any other byte, or on overflow, so callers treat every negative as unusable.
     */
    private static int parseHexLength(byte[] data, ByteRange range, int numberBase) {
        int resultValue;
        try {
            int i = range.start;
            int endIndex = range.start + range.length;

            // Leading blanks are skipped; trailing blanks stop the digit loop.
            while (i < endIndex && (data[i] == 0x20 || data[i] == 0x09))
                ++i;

            // Nothing but blanks, or a zero-length range, gives -1.
            if (i - range.start >= range.length) {
                resultValue = -1;
            } else {
                resultValue = 0;
                while (i < endIndex && data[i] != 0x20 && data[i] != 0x09) {
                    int digit;

                    if (data[i] >= 0x30 && data[i] <= 0x39) {
                        digit = data[i] - 0x30;
                    } else {
                        byte lower = toLowerAscii(data[i]);
                        if (lower < 0x61 || lower > 0x66)
                            return -1;

                        digit = lower - 0x61 + 10;
                    }

                    // Overflow guard, tested before multiplying. In base 16 with digit 15, any
                    // value above (2147483647 - 15) / 16 = 134217727 would overflow, so -1 is
                    // returned instead.
                    if (resultValue > (Integer.MAX_VALUE - digit) / numberBase)
                        return -1;

                    // For a 1F field in base 16: 1, then 1 * 16 + 15 = 31.
                    resultValue = resultValue * numberBase + digit;

                    ++i;
                }
            }

        } catch (Exception e) {
            // An index outside data ends up here and is reported as -1 like any other unreadable
            // length.
            e.printStackTrace();
            resultValue = -1;
        }

        return resultValue;
    }

    /**
     * Adds in long and clamps at Integer.MAX_VALUE, e.g. 2147483640 + 20 gives 2147483647. A huge
     * chunk size therefore compares as beyond the packet instead of wrapping negative.
     */
    private static int addLength(int a, int b) {
        long sum = (long) a + b;
        return sum > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) sum;
    }

    /**
     * Returns 1 or -1 at the first byte the comparator ranks higher or lower, and 0 when the whole
     * range matches. Callers pass a range as long as the comparand, and their 7-byte minimum keeps
     * that range inside data.
     */
    private static int compareRange(byte[] data, ByteRange range, byte[] comparand, ByteComparator comparator) {
        int resultValue = 0;
        int i = range.start;
        int index = 0;

        while (i < range.start + range.length) {
            int compared = comparator.compare(data[i], comparand[index]);
            if (compared > 0)
                return 1;
            if (compared < 0)
                return -1;
            ++i;
            ++index;
        }

        if (index < comparand.length)
            resultValue = -comparand.length - index;
        return resultValue;
    }

    /**
     * Finds a field whose name is matched with MappedByteComparator at line start after optional
     * blanks, followed by optional blanks and a colon on the same line. It returns the range after
     * the colon up to the line end, and keeps searching later lines after each rejected
     * occurrence.
     */
    private ByteRange findHeader(byte[] header) {
        int searchFrom = 0;

        while (true) {
            // Searches the joined header in body, not the current packet.
            int nameIndex = HttpResponseParser.indexOfBytes(this.body.data, searchFrom, header, new MappedByteComparator(this));
            if (nameIndex == -1)
                break;

            boolean isValid = true;

            // the name may only be preceded by blanks on its line
            for (int k = nameIndex - 1; k >= 0; --k) {
                if (this.body.data[k] == 0x0A)
                    break;

                if (this.body.data[k] != 0x20 && this.body.data[k] != 0x09) {
                    isValid = false;
                    break;
                }
            }

            // valueStart first marks the end of the name; it is then moved forward over blanks up
            // to the colon.
            int valueStart = nameIndex + header.length;
            int lineEnd = HttpResponseParser.indexOfBytes(this.body.data, valueStart, this.crlf, new RawByteComparator(this));
            // An occurrence with no line end after it ends the search, and the default range is
            // returned.
            if (lineEnd == -1)
                break;

            if (isValid) {
                int colonIndex = -1;
                ByteComparator colonComparator = new RawByteComparator(this);
                // The colon scan runs to the array end; the check below rejects a colon found
                // beyond this line.
                for (int k = valueStart; k < this.body.data.length; ++k) {
                    if (colonComparator.compare(this.body.data[k], (byte) 0x3A) == 0) {
                        colonIndex = k;
                        break;
                    }
                }
                if (colonIndex == -1 || colonIndex > lineEnd) {
                    searchFrom = lineEnd + this.crlf.length;
                } else {
                    // Only blanks may lie between name and colon, so a longer name that merely
                    // starts with these bytes is rejected.
                    for (; valueStart < colonIndex; ++valueStart) {
                        if (this.body.data[valueStart] != 0x20 && this.body.data[valueStart] != 0x09) {
                            isValid = false;
                            break;
                        }
                    }

                    if (isValid) {
                        // The range starts right after the colon and stops before the line end;
                        // leading blanks are kept for parseHexLength and headerNameMatches to
                        // skip.
                        int rangeStart = colonIndex + 1;
                        return new ByteRange(rangeStart, lineEnd - rangeStart);
                    }
                    searchFrom = lineEnd + this.crlf.length;
                }
            } else {
                searchFrom = lineEnd + this.crlf.length;
            }
        }

        // Not found: callers test IsValid on this default range.
        return new ByteRange();
    }

    /**
     * Passes a null tail, so only the listed chunks are copied.
     */
    private static void joinChunks(List list, ByteBuffer destination) {
        HttpResponseParser.joinChunksWithTail(list, null, new ByteRange(), destination);
    }

    /**
     * Allocates a fresh array sized for all chunks plus the tail, then copies the chunks in list
     * order and the tail last. The previous contents of buff are replaced, not extended.
     */
    private static void joinChunksWithTail(List chunks, byte[] tailBuffer, ByteRange tailRange, ByteBuffer buff) {
        int totalLength = tailRange.length;

        for (Object chunk : chunks)
            totalLength += ((byte[]) chunk).length;

        buff.data = new byte[totalLength];

        int offset = 0;

        for (Object chunk : chunks) {
            byte[] chunkBytes = (byte[]) chunk;

            System.arraycopy(chunkBytes, 0, buff.data, offset, chunkBytes.length);
            offset += chunkBytes.length;
        }

        if (tailBuffer != null)
            System.arraycopy(tailBuffer, tailRange.start, buff.data, offset, tailRange.length);
    }

    /**
     * Rebuilds body from every buffered header packet plus the final range; headerChunks itself is
     * not changed.
     */
    private void appendHeader(byte[] buffer, ByteRange headerRange) {
        HttpResponseParser.joinChunksWithTail(this.headerChunks, buffer, headerRange, this.body);
    }

    /**
     * Copies the range into a new array, so the list keeps its own bytes even if the caller reuses
     * the packet array.
     */
    private static void addRange(byte[] data, ByteRange range, List dest) {
        byte[] newData = new byte[range.length];
        System.arraycopy(data, range.start, newData, 0, range.length);
        dest.add(newData);
    }

    /**
     * Returns true when the named field's value, after leading blanks, starts with templateValue
     * under the given comparator; bytes after the matched part are not checked.
     */
    private boolean headerNameMatches(byte[] templateName, byte[] templateValue, ByteComparator comparator) {
        boolean resultValue = false;
        ByteRange findHeader = this.findHeader(templateName);
        if (findHeader.IsValid()) {
            int startIndex = findHeader.start;
            int valueEndIndex = findHeader.start + findHeader.length;
            while (startIndex < valueEndIndex && (this.body.data[startIndex] == 0x20 || this.body.data[startIndex] == 0x09))
                ++startIndex;
            int valueIndex2 = 0;

            while (startIndex < valueEndIndex && valueIndex2 < templateValue.length && comparator.compare(this.body.data[startIndex], templateValue[valueIndex2]) == 0) {
                ++startIndex;
                ++valueIndex2;
            }

            // Every template byte matched; a longer value that begins with the template also
            // counts.
            if (valueIndex2 == templateValue.length) {
                resultValue = true;
            } else {
                // This skip does not affect the result, which stays false.
                while (startIndex < valueEndIndex && (this.body.data[startIndex] == 0x20 || this.body.data[startIndex] == 0x09))
                    ++startIndex;
            }
        }

        return resultValue;
    }

    /**
     * Decides how the body after the header is framed, using the header already joined into body.
     * It consumes what this packet holds and returns the next message's index, or -1.
     */
    private int parseBodyStart(byte[] data, int startIndex) {
        this.state = ParserState.INIT_DEFAULT;
        this.bytesReceived = 0;
        this.chunkRemaining = 0;
        this.chunkSize = 0;
        this.contentLength = 0;
        this.pendingChunks.clear();
        // All bytes after the header in this packet.
        int responseLength = data.length - startIndex;
        ByteRange findHeader = this.findHeader(this.contentLengthHeader);
        if (!findHeader.IsValid())
            findHeader = this.findHeader(this.contentLengthAbbrev);
        if (findHeader.IsValid())
            this.contentLength = HttpResponseParser.parseHexLength(this.body.data, findHeader, 10);
        if (findHeader.IsValid() && this.contentLength >= 0) {
            // The packet holds the whole body and nothing more.
            if (responseLength == this.contentLength) {
                this.bytesReceived = this.contentLength;
                if (this.keepBody == 1)
                    HttpResponseParser.addRange(data, new ByteRange(
                            startIndex, responseLength), this.bodyChunks);
                this.state = ParserState.COMPLETE;
                startIndex = -1;
            } else {
                // The body continues in later packets; WAIT_FOR_DATA_LENGTH counts the rest.
                if (responseLength < this.contentLength) {
                    this.bytesReceived = responseLength;
                    if (this.keepBody == 1)
                        HttpResponseParser.addRange(data,
                                new ByteRange(startIndex, responseLength),
                                this.bodyChunks);
                    this.state = ParserState.WAIT_FOR_DATA_LENGTH;
                    startIndex = -1;
                } else {
                    // bytesReceived is 0 here, so with startIndex 100 and a length of 20 in a
                    // 150-byte packet, the next message starts at 120.
                    int trailerStart = startIndex + this.contentLength - this.bytesReceived;
                    this.bytesReceived = this.contentLength;
                    if (this.keepBody == 1 && this.contentLength > 0)
                        HttpResponseParser.addRange(data, new ByteRange(startIndex, this.contentLength), this.bodyChunks);
                    this.state = ParserState.COMPLETE;
                    if (responseLength > this.contentLength)
                        startIndex = trailerStart;
                    else
                        startIndex = -1;
                }
            }
        } else {
            // contentLength -1 marks a chunked body for the rest of the message.
            if (this.headerNameMatches(this.transferEncodingHeader, this.chunkedValue, new MappedByteComparator(this))) {
                this.contentLength = -1;
                startIndex = this.parseChunked(data, startIndex);
            } else {
                // The body runs to the end of the stream, so every remaining byte belongs to it.
                if (this.headerNameMatches(this.connectionHeader, this.closeValue, new MappedByteComparator(this))) {
                    this.state = ParserState.WAIT_FOR_CLOSE;
                    this.bytesReceived = responseLength;
                    if (this.keepBody == 1)
                        HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
                    // On the last packet there is nothing more to wait for.
                    if (this.endOfStream)
                        this.state = ParserState.COMPLETE;
                    startIndex = -1;
                } else {
                    // No framing field: the body is empty. Returning startIndex lets the caller
                    // parse the remaining bytes as the next message, or gets -1 when none remain.
                    this.bytesReceived = 0;
                    this.state = ParserState.COMPLETE;
                    if (responseLength <= 0)
                        startIndex = -1;
                }
            }
        }
        return startIndex;
    }

    /**
     * Leaves the whole size line, assembled from earlier packets, in chunkBuffer for
     * parseHexLength.
     */
    private void joinPendingChunks() {
        HttpResponseParser.joinChunks(this.pendingChunks, this.chunkBuffer);
    }

    /**
     * Joins buffered header packets into body when the header end has not been reached yet, so a
     * partial header still counts; the result is header bytes plus bytesReceived.
     */
    public final int getTotalLength() {
        if (this.headerChunks.size() > 0 && this.body.data.length == 0)
            HttpResponseParser.joinChunks(this.headerChunks, this.body);
        return this.bytesReceived + this.body.data.length;
    }

    /**
     * Feeds one packet from startIndex and returns -1 when every byte was consumed or more data is
     * needed. When a message completes early it returns the index of the first byte after it, and
     * the caller should call again from there; COMPLETE is handled like INIT_DEFAULT, so that call
     * starts a new message.
     */
    public final int parseData(byte[] data, int startIndex, boolean endOfStream) {
		// Stored before the early return, so even an empty final call marks the stream as ended.
		this.endOfStream = endOfStream;
		// No bytes to read: the state is left unchanged.
		if (data == null || data.length == 0 || startIndex == data.length)
			return -1;
		ParserState previousState = this.state;
		int responseLength = data.length - startIndex;
		switch (this.state) {
			case INIT_DEFAULT:
			case COMPLETE: {
				// Leading blanks before a message are skipped but stay in the buffered header
				// bytes.
				int firstIndex = startIndex;
				while (firstIndex < data.length && (data[firstIndex] == 0x20 || data[firstIndex] == 0x09)) // skip ' ' and '\t'
					++firstIndex;
				if (firstIndex == data.length) { // skipped spaces to the end
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
					// Zero tells HEADER_INCOMPLETE_WAIT7 that no non-blank byte has been buffered
					// yet.
					this.pendingHeaderLength = 0;
					this.state = ParserState.HEADER_INCOMPLETE_WAIT7;
					return -1;
				}
				if (data.length - firstIndex < 7) { // fewer than 7 bytes after skipping spaces
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
					// Records how many non-blank bytes are held, so HEADER_INCOMPLETE_WAIT7 can
					// rebuild the first 7.
					this.pendingHeaderLength = data.length - firstIndex;
					this.state = ParserState.HEADER_INCOMPLETE_WAIT7;
					return -1;
				}
				// The method test runs here only when endOfStream is set. With no known method at
				// the first non-blank byte, the packet becomes header bytes and the state becomes
				// NOT_HTTP.
				if (endOfStream
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodGet.length), this.methodGet, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodPost.length), this.methodPost, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodHead.length), this.methodHead, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodPut.length), this.methodPut, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodDelete.length), this.methodDelete, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodTrace.length), this.methodTrace, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodOptions.length), this.methodOptions, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodConnect.length), this.methodConnect, new MappedByteComparator(this)) != 0
						&& HttpResponseParser.compareRange(data, new ByteRange(firstIndex, this.methodPatch.length), this.methodPatch, new MappedByteComparator(this)) != 0) { // no known request method
					this.appendHeader(data, new ByteRange(startIndex, responseLength));
					this.state = ParserState.NOT_HTTP;
					return -1;
				}
				// A prefix at index 0 keeps the state, -1 means none in this packet, a positive
				// index means it was found later, and -9 or lower means it was cut off at the
				// packet end.
				int tokenIndex = this.indexOfToken(data, firstIndex, new WildcardByteComparator(this));
				switch (tokenIndex) {
				case 0:
					break;
				case -1:
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
					this.state = ParserState.HEADER_INCOMPLETE_WAITH;
					return -1;
				default:
					if (tokenIndex < 0) {
						// partial prefix at the end: wait for the remaining bytes
						HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
						// Converts the cut-off result to a match count. With 3 bytes matched,
						// tokenIndex is -11, so the state becomes HEADER_INCOMPLETE_WAITH's
						// ordinal minus (-11 + 8), i.e. 3 states after it.
						this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()
								- (tokenIndex + this.httpVersionPrefix.length)];
						return -1;
					}
					// A positive index: the prefix was found after some other bytes, so parsing
					// continues from HEADER_INCOMPLETE_WAITH.
					this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()];
					break;
				}
				// Searched from the first non-blank byte; on success the header range runs through
				// headerEnd, and the body starts right after it.
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, firstIndex, this.headerEnd, new RawByteComparator(this));
				if (headerEndIndex != -1) { // found header end
					this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
					// the rest of the packet
					return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
				}
				// No header end in this packet, so the state records how much of headerEnd the
				// last bytes hold: CR LF CR gives HEADER_INCOMPLETE_0, CR LF gives _1, another
				// trailing CR gives _2, anything else _3. Only this packet is examined, so a
				// one-byte LF packet gives _3.
				switch (data[data.length - 1]) {
				case 0x0D: // \r
					this.state = (responseLength > 2 && data[data.length - 2] == 0x0A && data[data.length - 3] == 0x0D) ?
							ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
					break;
				case 0x0A: // \n
					this.state = (responseLength > 1 && data[data.length - 2] == 0x0D) ?
							ParserState.HEADER_INCOMPLETE_1 : ParserState.HEADER_INCOMPLETE_3;
					break;
				default:
					this.state = ParserState.HEADER_INCOMPLETE_3;
					break;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				return -1;
			}
			// Fewer than 7 non-blank bytes had arrived, so the method test could not run yet.
			case HEADER_INCOMPLETE_WAIT7: {
				int j = startIndex;
				if (this.pendingHeaderLength != 0) { // some bytes were already buffered
                    // Still short of 7: buffer and keep counting.
                    if (this.pendingHeaderLength + responseLength < 7) {
						HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
						this.pendingHeaderLength += responseLength;
						this.state = ParserState.HEADER_INCOMPLETE_WAIT7;
						return -1;
					}
					// Rebuilds the first 7 non-blank bytes from the tail of the buffered packets
					// plus the start of this one.
					byte[] headerAlias = new byte[7];
					int aliasOffset = this.pendingHeaderLength;
					// Walks buffered packets from the newest back. With chunks of 3 and 2 bytes
					// and 3 pending, the last chunk fills alias[1..2], then 1 byte from index 2 of
					// the first chunk fills alias[0].
					for (int chunkIndex = this.headerChunks.size() - 1; chunkIndex >= 0; --chunkIndex) {
						int chunkLength = ((byte[]) this.headerChunks.get(chunkIndex)).length;
						if (aliasOffset <= chunkLength) {
							System.arraycopy(this.headerChunks.get(chunkIndex), chunkLength - aliasOffset, headerAlias, 0, aliasOffset);
							break;
						}
						System.arraycopy(this.headerChunks.get(chunkIndex), 0, headerAlias, aliasOffset - chunkLength, chunkLength);
						aliasOffset -= chunkLength;
					}
					// At least 7 - pendingHeaderLength bytes are available here, since the total
					// reached 7.
					System.arraycopy(data, startIndex, headerAlias, this.pendingHeaderLength, 7 - this.pendingHeaderLength);
					// Unlike the first packet, this method test runs whether or not endOfStream is
					// set.
					if (HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodGet.length), this.methodGet, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodPost.length), this.methodPost, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodHead.length), this.methodHead, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodPut.length), this.methodPut, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodDelete.length), this.methodDelete, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodTrace.length), this.methodTrace, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodOptions.length), this.methodOptions, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodConnect.length), this.methodConnect, new MappedByteComparator(this)) != 0
							&& HttpResponseParser.compareRange(headerAlias, new ByteRange(0, this.methodPatch.length), this.methodPatch, new MappedByteComparator(this)) != 0) {
                        this.appendHeader(data, new ByteRange(startIndex, responseLength));
						this.state = ParserState.NOT_HTTP;
						return -1;
					}
				}else {
                    // Earlier packets held only blanks, so this packet is handled as a first
                    // packet.
                    while (j < data.length && (data[j] == 0x20 || data[j] == 0x09))
                        ++j;
                    if (j == data.length) {
                        HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
                        this.pendingHeaderLength = 0;
                        this.state = ParserState.HEADER_INCOMPLETE_WAIT7;
                        return -1;
                    }
                    if (data.length - j < 7) {
                        HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
                        this.pendingHeaderLength += data.length - j;
                        this.state = ParserState.HEADER_INCOMPLETE_WAIT7;
                        return -1;
                    }
                    if (HttpResponseParser.compareRange(data, new ByteRange(j, this.methodGet.length), this.methodGet, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodPost.length), this.methodPost, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodHead.length), this.methodHead, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodPut.length), this.methodPut, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodDelete.length), this.methodDelete, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodTrace.length), this.methodTrace, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodOptions.length), this.methodOptions, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodConnect.length), this.methodConnect, new MappedByteComparator(this)) != 0
                            && HttpResponseParser.compareRange(data, new ByteRange(j, this.methodPatch.length), this.methodPatch, new MappedByteComparator(this)) != 0) {
                        this.appendHeader(data, new ByteRange(startIndex, responseLength));
                        this.state = ParserState.NOT_HTTP;
                        return -1;
                    }
                }
				// In the buffered branch j is still startIndex, so the prefix search covers only
				// this packet.
				int tokenIndex = this.indexOfToken(data, j, new WildcardByteComparator(this));
				switch (tokenIndex) {
				case 0:
					break;
				case -1:
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
					this.state = ParserState.HEADER_INCOMPLETE_WAITH;
					return -1;
				default:
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
					if (tokenIndex < 0) {
						this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()
								- (tokenIndex + this.httpVersionPrefix.length)];
						return -1;
					}
					this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()];
					break;
				}
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, j,
						this.headerEnd,
						new RawByteComparator(this));
				if (headerEndIndex != -1) {
					this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
					return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
				}
				switch (data[data.length - 1]) {
				case 13:
					this.state = (responseLength > 2 && data[data.length - 2] == 10 && data[data.length - 3] == 13)
							? ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
					break;
				case 10:
					this.state = (responseLength > 1 && data[data.length - 2] == 13) ? ParserState.HEADER_INCOMPLETE_1
							: ParserState.HEADER_INCOMPLETE_3;
					break;
				default:
					this.state = ParserState.HEADER_INCOMPLETE_3;
					break;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				return -1;
			}
		case HEADER_INCOMPLETE_WAITP:
		case HEADER_INCOMPLETE_WAITSLASH:
		case HEADER_INCOMPLETE_WAITNUM1:
		case HEADER_INCOMPLETE_WAITDOT:
		case HEADER_INCOMPLETE_WAITNUM2:
		case HEADER_INCOMPLETE_WAITT2:
		// The previous packet ended partway through httpVersionPrefix; matching resumes at the
		// byte after those already matched.
		case HEADER_INCOMPLETE_WAITT1: {
			// continue matching the version prefix where the previous packet stopped
			ByteRange byteRange = new ByteRange(startIndex, responseLength);
			byte[] httpVersionPrefix = this.httpVersionPrefix;
			// Number of prefix bytes already matched, recovered from the state's distance after
			// HEADER_INCOMPLETE_WAITH.
			int sequencePosition = this.state.ordinal() - ParserState.HEADER_INCOMPLETE_WAITH.ordinal();
			ByteComparator comparator = new WildcardByteComparator(this);
			int matchResult = 0;
			int i = byteRange.start;
			while (true) {
				// Stops at the packet end or once the whole prefix has matched; a finished prefix
				// leaves matchResult 0.
				if (i >= byteRange.start + byteRange.length || sequencePosition >= httpVersionPrefix.length) {
					if (sequencePosition < httpVersionPrefix.length)
						matchResult = -httpVersionPrefix.length - sequencePosition;
					break;
				}
				int compared = comparator.compare(data[i], httpVersionPrefix[sequencePosition]);
				if (compared > 0) {
					matchResult = 1;
					break;
				}
				if (compared < 0) {
					matchResult = -1;
					break;
				}
				++i;
				++sequencePosition;
			}

			// 0 means the prefix completed, 1 or -1 a mismatch, and -9 or lower another cut-off.
			switch (matchResult) {
			case 0: {
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd, new RawByteComparator(this));
				if (headerEndIndex != -1) {
					this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
					return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
				}
				switch (data[data.length - 1]) {
				case 13:
					this.state = (responseLength > 2 && data[data.length - 2] == 10 && data[data.length - 3] == 13)
							? ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
					break;
				case 10:
					this.state = (responseLength > 1 && data[data.length - 2] == 13) ? ParserState.HEADER_INCOMPLETE_1
							: ParserState.HEADER_INCOMPLETE_3;
					break;
				default:
					this.state = ParserState.HEADER_INCOMPLETE_3;
					break;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				return -1;
			}
			// On a mismatch, a header end in this packet decides NOT_HTTP; otherwise the prefix is
			// looked for again in later packets.
			case -1:
			case 1: {
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd, new RawByteComparator(this));
				if (headerEndIndex != -1) {
					this.appendHeader(data, new ByteRange(startIndex, responseLength));
					this.state = ParserState.NOT_HTTP;
					return -1;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				this.state = ParserState.HEADER_INCOMPLETE_WAITH;
				return -1;
			}
			// Same conversion as in the first-packet branch, now with the total matched across
			// packets.
			default:
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()
						- (matchResult + this.httpVersionPrefix.length)];
				return -1;
			}
		}
		// The prefix has not been seen yet, but header bytes are still being buffered.
		case HEADER_INCOMPLETE_WAITH: {
			int j = startIndex;
			// A packet under 8 bytes returns -1 here and cannot begin a partial match.
			int tokenIndex = this.indexOfToken(data, j, new WildcardByteComparator(this));
			switch (tokenIndex) {
			case 0:
				break;
			case -1: {
				// A complete header without the prefix makes the stream NOT_HTTP.
				int index = HttpResponseParser.indexOfBytes(data, j, this.headerEnd, new RawByteComparator(this));
				if (index != -1) {
					this.appendHeader(data, new ByteRange(startIndex, responseLength));
					this.state = ParserState.NOT_HTTP;
					return -1;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				this.state = ParserState.HEADER_INCOMPLETE_WAITH;
				return -1;
			}
			default:
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				if (tokenIndex < 0) {
					this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()
							- (tokenIndex + this.httpVersionPrefix.length)];
					return -1;
				}
				this.state = ParserState.allValues()[ParserState.HEADER_INCOMPLETE_WAITH.ordinal()];
				break;
			}
			int index = HttpResponseParser.indexOfBytes(data, j, this.headerEnd, new RawByteComparator(this));
			if (index != -1) {
				this.appendHeader(data, new ByteRange(startIndex, index + this.headerEnd.length - startIndex));
				return this.parseBodyStart(data, index + this.headerEnd.length);
			}
			switch (data[data.length - 1]) {
			case 13:
				this.state = (responseLength > 2 && data[data.length - 2] == 10 && data[data.length - 3] == 13)
						? ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
				break;
			case 10:
				this.state = (responseLength > 1 && data[data.length - 2] == 13) ? ParserState.HEADER_INCOMPLETE_1
						: ParserState.HEADER_INCOMPLETE_3;
				break;
			default:
				this.state = ParserState.HEADER_INCOMPLETE_3;
				break;
			}
			HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
			return -1;
		}
		// The previous packet ended with three of headerEnd's four bytes, so an LF first completes
		// the header after one byte.
		case HEADER_INCOMPLETE_0: {
			if (data[startIndex] == 0x0A) { // \n
				this.appendHeader(data, new ByteRange(startIndex, 1));
				return this.parseBodyStart(data, startIndex + 1);
			}
			// Otherwise the header end is searched in this packet alone.
			int index = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd, new RawByteComparator(this));
			if (index != -1) {
				this.appendHeader(data, new ByteRange(startIndex, index + this.headerEnd.length - startIndex));
				return this.parseBodyStart(data, index + this.headerEnd.length);
			}
			switch (data[data.length - 1]) {
			case 0x0A: // \n
				if (responseLength <= 1) {
					this.appendHeader(data, new ByteRange(startIndex, 1));
					return this.parseBodyStart(data, startIndex + 1);
				}
				this.state = (data[data.length - 2] == 0x0D) ?
						ParserState.HEADER_INCOMPLETE_1 : ParserState.HEADER_INCOMPLETE_3;
				break;
			case 0x0D: // \r
				this.state = (responseLength > 2 && data[data.length - 2] == 0x0A && data[data.length - 3] == 0x0D) ?
						ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
				break;
			default:
				this.state = ParserState.HEADER_INCOMPLETE_3;
				break;
			}
			HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
			return -1;
		}
		// The previous packet ended with two of headerEnd's bytes; CR LF at the start completes it
		// after two bytes.
		case HEADER_INCOMPLETE_1: {
			if (responseLength <= 1 || data[startIndex] != 0x0D || data[startIndex + 1] != 0x0A) {
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd,
						new RawByteComparator(this));
				if (headerEndIndex != -1) {
					this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
					return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
				}
				switch (data[data.length - 1]) {
				case 0x0A: // \n
					this.state = (responseLength > 1 && data[data.length - 2] == 0x0D) ?
							ParserState.HEADER_INCOMPLETE_1 : ParserState.HEADER_INCOMPLETE_3;
					break;
				case 0x0D: // \r
					// A lone CR after the earlier line end makes three bytes matched; two bytes
					// ending in CR hold one matched byte; longer packets are judged on their own
					// last three bytes.
					switch (responseLength) {
						case 1:
							this.state = ParserState.HEADER_INCOMPLETE_0;
							break;
						case 2:
							this.state = ParserState.HEADER_INCOMPLETE_2;
							break;
						default:
							this.state = (data[data.length - 2] == 0x0A && data[data.length - 3] == 0x0D) ?
									ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
							break;
					}
					break;
				default:
					this.state = ParserState.HEADER_INCOMPLETE_3;
					break;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				return -1;
			}
			this.appendHeader(data, new ByteRange(startIndex, 2));
			return this.parseBodyStart(data, startIndex + 2);
		}
		// The previous packet ended with one of headerEnd's bytes; the other three must open this
		// packet.
		case HEADER_INCOMPLETE_2: {
			if (responseLength <= 2 || data[startIndex] != 0x0A || data[startIndex + 1] != 0x0D || data[startIndex + 2] != 0x0A) {
				int headerEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd,
						new RawByteComparator(this));
				if (headerEndIndex != -1) {
					this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
					return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
				}
				switch (data[data.length - 1]) {
				case 0x0A: // \n
					// A single LF after the earlier CR makes two bytes matched, hence
					// HEADER_INCOMPLETE_1.
					this.state = (responseLength > 1) ?
							(data[data.length - 2] == 0x0D) ? ParserState.HEADER_INCOMPLETE_1 : ParserState.HEADER_INCOMPLETE_3
							: ParserState.HEADER_INCOMPLETE_1;
					break;
				case 0x0D: // \r
					this.state = (responseLength > 2 && data[data.length - 2] == 0x0A && data[data.length - 3] == 0x0D) ?
							ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
					break;
				default:
					this.state = ParserState.HEADER_INCOMPLETE_3;
					break;
				}
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
				return -1;
			}
			this.appendHeader(data, new ByteRange(startIndex, 3));
			return this.parseBodyStart(data, startIndex + 3);
		}
		// Nothing of headerEnd is pending; only a full match within this packet ends the header.
		case HEADER_INCOMPLETE_3: {
			int headerEndIndex = HttpResponseParser.indexOfBytes(data, startIndex, this.headerEnd, new RawByteComparator(this));
			if (headerEndIndex != -1) {
				this.appendHeader(data, new ByteRange(startIndex, headerEndIndex + this.headerEnd.length - startIndex));
				return this.parseBodyStart(data, headerEndIndex + this.headerEnd.length);
			}
			switch (data[data.length - 1]) {
			case 0x0A: // \n
				this.state = (responseLength > 1 && data[data.length - 2] == 0x0D) ?
						ParserState.HEADER_INCOMPLETE_1 : ParserState.HEADER_INCOMPLETE_3;
				break;
			case 0x0D: // \r
				this.state = (responseLength > 2 && data[data.length - 2] == 0x0A && data[data.length - 3] == 0x0D) ?
						ParserState.HEADER_INCOMPLETE_0 : ParserState.HEADER_INCOMPLETE_2;
				break;
			default:
				this.state = ParserState.HEADER_INCOMPLETE_3;
				break;
			}
			HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.headerChunks);
			return -1;
		}
		// With contentLength 100 and 60 received, 40 are expected; a 50-byte packet from 0
		// completes the body, and 40 is returned as the next message's start.
		case WAIT_FOR_DATA_LENGTH: {
			int expectedBufferedLength = this.contentLength - this.bytesReceived;
			if (responseLength == expectedBufferedLength) {
				this.state = ParserState.COMPLETE;
				this.bytesReceived = this.contentLength;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
				return -1;
			}
			if (responseLength < expectedBufferedLength) {
				this.bytesReceived += responseLength;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
				return -1;
			}
			this.state = ParserState.COMPLETE;
			this.bytesReceived = this.contentLength;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, expectedBufferedLength), this.bodyChunks);
			return expectedBufferedLength + startIndex;
		}
		// Waits for the next chunk-size line, which may have started in earlier packets, then
		// walks chunks like parseChunked.
		case WAIT_FOR_DATA_CHUNKED_0: {
            while (responseLength > 0) {
				int lineEnd = HttpResponseParser.indexOfBytes(data, startIndex, this.crlf, new RawByteComparator(this));
				int dataLength = data.length;
				if (lineEnd != -1) {
					// the size line may have started in an earlier packet
					HttpResponseParser.joinChunksWithTail(this.pendingChunks, data,
							new ByteRange(startIndex, lineEnd - startIndex),
							this.chunkBuffer);
					// Parses the whole joined line, whose start may come from pendingChunks.
					this.chunkSize = HttpResponseParser.parseHexLength(this.chunkBuffer.data, new ByteRange(0, this.chunkBuffer.data.length), 0x10);
					if (this.chunkSize > 0) {
						// Measured from the line end in this packet, so bytes of the line from
						// earlier packets do not shift it.
						int nextChunkStart = addLength(lineEnd + this.crlf.length * 2, this.chunkSize);
						if (dataLength == nextChunkStart) {
							this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
							this.pendingChunks.clear();
							this.chunkRemaining = 0;
							this.bytesReceived += nextChunkStart - startIndex;
							if (this.keepBody == 1) {
								HttpResponseParser.addRange(data, new ByteRange(startIndex, nextChunkStart - startIndex), this.bodyChunks);
								responseLength = 0;
								continue;
							}
							responseLength = 0;
							continue;
						}
						if (dataLength < nextChunkStart) {
							this.state = ParserState.WAIT_FOR_DATA_CHUNKED_2;
							// Set, not added, since this chunk's size line ended in this packet.
							this.chunkRemaining = dataLength - lineEnd - this.crlf.length;
							responseLength = 0;
							this.bytesReceived += dataLength - startIndex;
							if (this.keepBody == 1)
								HttpResponseParser.addRange(data, new ByteRange(startIndex, dataLength - startIndex), this.bodyChunks);
							continue;
						}
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
						this.pendingChunks.clear();
						this.chunkRemaining = 0;
						responseLength = dataLength - nextChunkStart;
						this.bytesReceived += nextChunkStart - startIndex;
						if (this.keepBody == 1)
							HttpResponseParser.addRange(data, new ByteRange(startIndex, nextChunkStart - startIndex), this.bodyChunks);
						startIndex = nextChunkStart;
						continue;
					}
					int afterSizeLine = lineEnd + this.crlf.length;
					if (dataLength == afterSizeLine) {
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
						responseLength = 0;
						this.bytesReceived += dataLength - startIndex;
						if (this.keepBody == 1)
							HttpResponseParser.addRange(data, new ByteRange(startIndex, dataLength - startIndex), this.bodyChunks);
						continue;
					}
					// After the last-chunk line, the first line end completes the message.
					int trailerEnd = HttpResponseParser.indexOfBytes(data, afterSizeLine, this.crlf, new RawByteComparator(this));
					if (trailerEnd != -1) {
						int completeIndex = trailerEnd + this.crlf.length;
						this.state = ParserState.COMPLETE;
						this.bytesReceived += completeIndex - startIndex;
						if (this.keepBody == 1)
							HttpResponseParser.addRange(data, new ByteRange(startIndex, completeIndex - startIndex), this.bodyChunks);
						// Nothing follows, so the loop ends and -1 is returned.
						if (dataLength <= completeIndex)
							break;
						return completeIndex;
					}
					if (data[dataLength - 1] == 0x0D)
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_5;
					else
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
					responseLength = 0;
					this.bytesReceived += dataLength - startIndex;
					if (this.keepBody == 1)
						HttpResponseParser.addRange(data, new ByteRange(startIndex, dataLength - startIndex), this.bodyChunks);
				} else {
					// As in parseChunked, a trailing CR is kept out of the stored line and
					// CHUNKED_1 expects its LF.
					if (data[dataLength - 1] == 0x0D) {
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_1;
						this.pendingChunks.clear();
						HttpResponseParser.addRange(data, new ByteRange(startIndex, --responseLength), this.pendingChunks);
					} else {
						this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
						this.pendingChunks.clear();
						HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.pendingChunks);
					}
					responseLength = 0;
					this.bytesReceived += dataLength - startIndex;
					if (this.keepBody == 1)
						HttpResponseParser.addRange(data, new ByteRange(startIndex, dataLength - startIndex), this.bodyChunks);
				}
			}
			return -1;
		}
		// The previous packet ended in a size line's CR; this packet's first byte finishes that
		// line.
		case WAIT_FOR_DATA_CHUNKED_1: {
			// Only checked when assertions are enabled; otherwise the first byte is counted as the
			// LF whatever it holds.
			assert data[startIndex] == 0x0A;
			++this.bytesReceived;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, 1), this.bodyChunks);
			// chunkDataStart is the first byte after the size line.
			int chunkDataStart = startIndex + 1;
			this.joinPendingChunks();
			this.chunkSize = HttpResponseParser.parseHexLength(this.chunkBuffer.data, new ByteRange(0, this.chunkBuffer.data.length), 0x10);
			int dataLength = data.length;
			if (this.chunkSize > 0) {
				// Starts after the size line, so only the data and its line end are added: from 1
				// with size 26 this gives 1 + 2 + 26 = 29.
				int nextChunkStart = addLength(chunkDataStart + this.crlf.length, this.chunkSize);
				if (dataLength == nextChunkStart) {
					this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
					this.pendingChunks.clear();
					this.chunkRemaining = 0;
					this.bytesReceived += nextChunkStart - chunkDataStart;
					if (this.keepBody == 1)
						HttpResponseParser.addRange(data, new ByteRange(chunkDataStart, nextChunkStart - chunkDataStart), this.bodyChunks);
					return -1;
				}
				if (dataLength < nextChunkStart) {
					this.state = ParserState.WAIT_FOR_DATA_CHUNKED_2;
					// Bytes seen after the size line; CHUNKED_2 takes the rest from chunkSize + 2.
					this.chunkRemaining = dataLength - chunkDataStart;
					this.bytesReceived += dataLength - chunkDataStart;
					if (this.keepBody == 1)
						HttpResponseParser.addRange(data, new ByteRange(chunkDataStart, dataLength - chunkDataStart), this.bodyChunks);
					return -1;
				}
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
				this.pendingChunks.clear();
				this.chunkRemaining = 0;
				this.bytesReceived += nextChunkStart - chunkDataStart;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(chunkDataStart, nextChunkStart - chunkDataStart), this.bodyChunks);
				// The rest of the packet begins a new size line; parseChunked resets its own
				// counters and state.
				return this.parseChunked(data, nextChunkStart);
			} else if (dataLength == chunkDataStart) {
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
				this.chunkRemaining = 0;
				return -1;
			}
			int trailerEnd = HttpResponseParser.indexOfBytes(data, chunkDataStart, this.crlf, new RawByteComparator(this));
			if (trailerEnd != -1) {
				trailerEnd += this.crlf.length;
				this.state = ParserState.COMPLETE;
				this.bytesReceived += trailerEnd - chunkDataStart;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(chunkDataStart, trailerEnd - chunkDataStart), this.bodyChunks);
				this.chunkRemaining = 0;
				if (dataLength <= trailerEnd)
					return -1;
				return trailerEnd;
			}
			if (data[dataLength - 1] == 0x0D)
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_5;
			else
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
			this.chunkRemaining = 0;
			this.bytesReceived += dataLength - chunkDataStart;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(chunkDataStart, dataLength - chunkDataStart), this.bodyChunks);
			return -1;
		}
		case WAIT_FOR_DATA_CHUNKED_2:
		case WAIT_FOR_DATA_CHUNKED_3: {
			// Bytes still owed for this chunk's data and line end. With chunkSize 16 and 10
			// already seen, 18 remain; a 20-byte packet gives 18 to this chunk and the rest to
			// parseChunked.
			int remaining = addLength(this.chunkSize, this.crlf.length) - this.chunkRemaining;
			if (remaining == responseLength) {
				this.bytesReceived += responseLength;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_0;
				this.chunkRemaining = 0;
				this.pendingChunks.clear();
				return -1;
			}
			if (remaining > responseLength) {
				this.bytesReceived += responseLength;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
				this.chunkRemaining += responseLength;
				return -1;
			}
			this.bytesReceived += remaining;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, remaining), this.bodyChunks);
			int nextChunkStart = startIndex + remaining;
			this.chunkRemaining = 0;
			this.pendingChunks.clear();
			// The next size line starts right after this chunk in the same packet.
			return this.parseChunked(data, nextChunkStart);
		}
		// After the last-chunk line; the first line end completes the message.
		case WAIT_FOR_DATA_CHUNKED_4: {
			int trailerEnd = HttpResponseParser.indexOfBytes(data, startIndex,
					this.crlf,
					new RawByteComparator(this));
			int dataLength = data.length;
			if (trailerEnd != -1) {
				trailerEnd += this.crlf.length;
				this.state = ParserState.COMPLETE;
				this.bytesReceived += trailerEnd - startIndex;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, trailerEnd - startIndex), this.bodyChunks);
				this.chunkRemaining = 0;
				this.pendingChunks.clear();
				if (dataLength <= trailerEnd)
					return -1;
				return trailerEnd;
			}
			if (data[dataLength - 1] == 0x0D)
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_5;
			else
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
			this.chunkRemaining = 0;
			this.bytesReceived += responseLength;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
			return -1;
		}
		// The previous packet ended in CR after the last-chunk line, so an LF first completes the
		// message.
		case WAIT_FOR_DATA_CHUNKED_5: {
			int dataLength = data.length;
			if (data[startIndex] == 0x0A) { // \n
				startIndex++;
				this.state = ParserState.COMPLETE;
				this.bytesReceived += 1;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex - 1, 1), this.bodyChunks);
				this.chunkRemaining = 0;
				this.pendingChunks.clear();
				if (dataLength <= startIndex)
					return -1;
				return startIndex;
			}
			int trailerEnd = HttpResponseParser.indexOfBytes(data, startIndex,
					this.crlf,
					new RawByteComparator(this));
			if (trailerEnd != -1) {
				trailerEnd += this.crlf.length;
				this.state = ParserState.COMPLETE;
				this.bytesReceived += trailerEnd - startIndex;
				if (this.keepBody == 1)
					HttpResponseParser.addRange(data, new ByteRange(startIndex, trailerEnd - startIndex), this.bodyChunks);
				this.chunkRemaining = 0;
				this.pendingChunks.clear();
				if (dataLength <= trailerEnd)
					return -1;
				return trailerEnd;
			}
			if (data[dataLength - 1] == 0x0D)
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_5;
			else
				this.state = ParserState.WAIT_FOR_DATA_CHUNKED_4;
			this.chunkRemaining = 0;
			this.bytesReceived += responseLength;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
			return -1;
		}
		// Every byte belongs to the body; this branch never changes the state, which only
		// parseBodyStart sets to COMPLETE.
		case WAIT_FOR_CLOSE:
			this.bytesReceived += responseLength;
			if (this.keepBody == 1)
				HttpResponseParser.addRange(data, new ByteRange(startIndex, responseLength), this.bodyChunks);
			return -1;
		// States with no case here, such as NOT_HTTP, take in no further data.
		default:
			return -1;
		}
	}

    /**
     * Length of the joined header held in body; 0 until appendHeader or getTotalLength fills it.
     */
    public final int getBodyLength() {
        return this.body.data.length;
    }

    /**
     * Unlike the restart from COMPLETE in parseData, which keeps headerChunks and bodyChunks, this
     * clears every list and buffer; keepBody and endOfStream are left as they were.
     */
    public final void reset() {
        this.state = ParserState.INIT_DEFAULT;
        this.bytesReceived = 0;
        this.chunkRemaining = 0;
        this.chunkSize = 0;
        this.contentLength = 0;
        this.pendingHeaderLength = 0;

        this.pendingChunks.clear();
        this.headerChunks.clear();
        this.bodyChunks.clear();

        this.body.data = new byte[]{};
        this.trailer.data = new byte[]{};
        this.chunkBuffer.data = new byte[]{};
    }

}
