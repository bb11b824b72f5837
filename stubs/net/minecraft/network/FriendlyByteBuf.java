// Stand-in for Minecraft's FriendlyByteBuf: only what weaponmaster uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeBoolean(boolean v) { source.writeBoolean(v); }

    public boolean readBoolean() { return source.readBoolean(); }

    public void writeInt(int v) { source.writeInt(v); }

    public int readInt() { return source.readInt(); }

    public void writeLong(long v) { source.writeLong(v); }

    public long readLong() { return source.readLong(); }

    public void writeFloat(float v) { source.writeFloat(v); }

    public float readFloat() { return source.readFloat(); }

    public void writeDouble(double v) { source.writeDouble(v); }

    public double readDouble() { return source.readDouble(); }

    public void writeCharSequence(CharSequence v, Charset charset) { source.writeCharSequence(v, charset); }

    public CharSequence readCharSequence(int length, Charset charset) { return source.readCharSequence(length, charset); }

    /**
     * Encodes the tag with Java object serialization behind an int length, not Minecraft's binary
     * NBT format, so the bytes differ from the game's.
     */
    public void m_130079_(CompoundTag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        source.writeInt(bytes.size());
        source.writeBytes(bytes.toByteArray());
    }

    /**
     * Reads with no size limit, unlike Minecraft's readNbt, which caps the tag at about 2 MiB.
     */
    public CompoundTag m_130260_() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (CompoundTag) in.readObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
