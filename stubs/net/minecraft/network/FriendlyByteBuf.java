// Stand-in for the game, not part of the mod.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** The game's buffer over a netty ByteBuf: lengths as VarInts, strings as UTF-8. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readableBytes() { return source.readableBytes(); }

    public FriendlyByteBuf writeBoolean(boolean value) { source.writeBoolean(value); return this; }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf writeByteArray(byte[] array) {
        writeVarInt(array.length);
        source.writeBytes(array);
        return this;
    }

    /**
     * No cap here; the game refuses a length greater than the bytes still readable.
     */
    public byte[] readByteArray() {
        byte[] array = new byte[readVarInt()];
        source.readBytes(array);
        return array;
    }

    /**
     * No limit here; the game's writeUtf refuses strings over 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String string) {
        return writeByteArray(string.getBytes(StandardCharsets.UTF_8));
    }

    public String readUtf() { return new String(readByteArray(), StandardCharsets.UTF_8); }
}
