package app.textcodec;

import u7.b;

import z8.c_2;
import z8.d_2;

public class TextCompactionEncoder implements c_2 {
  public static TextCompactionEncoder INSTANCE;

  public static void writeTriplet(d_2 context, StringBuilder buffer) {

    int v = buffer.charAt(0) * 1600 + buffer.charAt(1) * 40 + buffer.charAt(2) + 1;

    char cw1 = (char) (v / 256);
    char cw2 = (char) (v % 256);

    String str = new String(new char[]{cw1, cw2});
    context.e.append(str);
    buffer.delete(0, 3);
  }

  public int encodeChar(char c, StringBuilder sb) {
    if (c == ' ') {
      sb.append((char) 3);
      return 1;
    }
    if (c >= '0' && c <= '9') {
      sb.append((char) (c - 48 + 4));
      return 1;
    }
    if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 65 + 14));
      return 1;
    }
    if (c >= '\u0000' && c <= '\u001f') {
      sb.append('\u0000');
      sb.append(c);
      return 2;
    }
    if (c >= '!' && c <= '/') {
      sb.append('\u0001');
      sb.append((char) (c - 33));
      return 2;
    }
    if (c >= ':' && c <= '@') {
      sb.append('\u0001');
      sb.append((char) (c - 58 + 15));
      return 2;
    }
    if (c >= '[' && c <= '_') {
      sb.append('\u0001');
      sb.append((char) (c - 91 + 22));
      return 2;
    }
    if (c >= '`' && c <= '\u007F') {
      sb.append('\u0002');
      sb.append((char) (c - 96));
      return 2;
    }
    sb.append("\u0001\u001e");
    int len = 2;
    len += encodeChar((char) (c - 128), sb);
    return len;
  }

  public int getModeLength() {
    return 1;
  }

  @Override
  public void c(d_2 context) {
    StringBuilder _withIN_ = new StringBuilder();
    while (context.c()) {
      char c = context.b();
      context.f_2++;
      int count = encodeChar(c, _withIN_);
      int newCount = (_withIN_.length() / 3) << 1;
      newCount += context.a();
      context.d(newCount);
      int available = context.h.b - newCount;
      if (!context.c()) {
        // Avoid having a single value in the last triplet
        StringBuilder removed = new StringBuilder();
        if ((_withIN_.length() % 3) == 2 && (available < 2 || available > 2)) {
          int e = _withIN_.length();
          _withIN_.delete(e - count, e);
          context.f_2--;
          c = context.b();
          count = encodeChar(c, removed);
          context.h = null;
        }
        while ((_withIN_.length() % 3) == 1 &&
               (count <= 3 && available != 1 || count > 3)) {
          int e = _withIN_.length();
          _withIN_.delete(e - count, e);
          context.f_2--;
          c = context.b();
          count = encodeChar(c, removed);
          context.h = null;
        }
        break;
      } else {
        if ((_withIN_.length() % 3) == 0) {
          int newMode = b.t(
            context.f_2,
            getModeLength(), context.a);
          if (newMode != getModeLength()) {
            // Switch to mode 0 and stop here
            context.g = 0x00;
            break;
          }
        }
      }
    }
    StringBuilder _buffer = _withIN_;
    finishEncoding(context, _buffer);
  }

  public void finishEncoding(d_2 context, StringBuilder _buffer) {

    int newCount = (_buffer.length() / 3) << 1;
    int rest = _buffer.length() % 3;
    newCount += context.a();
    context.d(newCount);
    int available = context.h.b - newCount;
    if ((rest) == 2) {
      // Pad the last triplet
      _buffer.append('\u0000');
      while (_buffer.length() >= 3) {
        writeTriplet(context, _buffer);
      }
      if (context.c()) {
        context.e('\u00fe');
      }
    } else if ((available == 1) && (rest == 1)) {
      while (_buffer.length() >= 3) {
        writeTriplet(context, _buffer);
      }
      if (context.c()) {
        context.e('\u00fe');
      }
      context.f_2--;
    } else if (rest == 0) {
      while (_buffer.length() >= 3) {
        writeTriplet(context, _buffer);
      }
      if (available > 0 || context.c()) {
        context.e('\u00fe');
      }
    } else {
      throw new IllegalStateException("Unexpected case. Please report!");
    }
    context.g = 0;
  }
}
