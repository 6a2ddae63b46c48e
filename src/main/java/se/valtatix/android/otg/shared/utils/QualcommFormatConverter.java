package se.valtatix.android.otg.shared.utils;

/**
 * Converts frames from the Qualcomm 64x32 tiled NV12 layout to a linear
 * layout: the luma plane followed by the interleaved chroma plane.
 */
public class QualcommFormatConverter {

  /**
   * @param src   The source buffer, containing NV12 in QCOM tiled format
   * @param dest  The destination buffer to hold the linear frame
   * @param width The frame width
   * @param height The frame height
   */
  public static void qcom_convert(byte[] src, byte[] dest, int width, int height) {
    // Counts round up. With width 128 and height 96 there are 2 tile columns and 3 tile rows, and
    // the column count is padded to even.
    int tiles_x = (width - 1) / TILE_WIDTH + 1;
    int tiles_x_even = (tiles_x + 1) & ~1;
    int y_tiles = (height - 1) / TILE_HEIGHT + 1;
    int uv_tiles = (height / 2 - 1) / TILE_HEIGHT + 1;
    // A 64 × 32 luma tile is 2048 bytes. With 2 × 3 tiles, luma ends at 12288, so chroma starts at
    // 16384.
    int src_chroma_pos = tiles_x_even * y_tiles * TILE_SIZE;
    int h = height;

    int luma_offset = 0, chroma_offset = 0;
    int x = 0, y = 0;

    // the chroma plane starts at the next tile group boundary
    if (src_chroma_pos % TILE_GROUP_SIZE != 0)
      src_chroma_pos = (1 + (src_chroma_pos - 1) / TILE_GROUP_SIZE) * TILE_GROUP_SIZE;

    for (y = 0; y < y_tiles; y++) {
      int w = width;
      for (x = 0; x < tiles_x; x++) {
        luma_offset = TILE_SIZE * tile_pos(x, y, tiles_x_even, y_tiles);
        // A chroma tile spans 64 luma rows, so odd tile rows read its lower 1024 bytes.
        chroma_offset = TILE_SIZE * tile_pos(x, (y >> 1), tiles_x_even, uv_tiles) + src_chroma_pos + (y & 1) * 1024;

        int luma_width = w > TILE_WIDTH ? TILE_WIDTH : w;
        int luma_height = h > TILE_HEIGHT ? TILE_HEIGHT : h;
        int dest_luma_pos = y * TILE_HEIGHT * width + x * TILE_WIDTH;
        int dest_chroma_pos = width * height + (dest_luma_pos / width * width) / 2 + dest_luma_pos % width;
        // Each pass copies two luma rows and one chroma row, because chroma has half as many rows.
        int luma_count = luma_height / 2;
        while (luma_count-- > 0) {
          System.arraycopy(src, luma_offset, dest, dest_luma_pos, luma_width);
          luma_offset += TILE_WIDTH;
          dest_luma_pos += width;
          System.arraycopy(src, luma_offset, dest, dest_luma_pos, luma_width);
          luma_offset += TILE_WIDTH;
          dest_luma_pos += width;
          System.arraycopy(src, chroma_offset, dest, dest_chroma_pos, luma_width);
          chroma_offset += TILE_WIDTH;
          dest_chroma_pos += width;
        }
        w -= TILE_WIDTH;
      }
      h -= TILE_HEIGHT;
    }
  }

  private static final int TILE_WIDTH = 64;
  private static final int TILE_HEIGHT = 32;
  private static final int TILE_SIZE = TILE_WIDTH * TILE_HEIGHT;
  private static final int TILE_GROUP_SIZE = 4 * TILE_SIZE;

  /**
   * Pairs of tile rows are laid out as a Z: row 0, x 0..3 maps to 0,1,6,7, and row 1 maps to
   * 2,3,4,5. An unpaired last row stays linear.
   */
  private static int tile_pos(int x, int y, int width_in_tiles, int height_in_tiles) {
    int pos = (y & ~1) * width_in_tiles + x;
    if ((y & 1) > 0)
      pos += (x & ~3) + 2;
    else {
      if ((height_in_tiles % 2) == 0 || y != height_in_tiles - 1)
        pos += (x + 2) & ~3;
    }
    if (pos < 0)
      pos = pos & 0x7FFFFFFF;

    return pos;
  }
}
