/*
 * Collects up to twenty-six sub-message fields and turns them into an Options message. Each slot
 * starts as its type's default instance, and one bit of bitField per slot records whether that
 * slot has been set. Values arrive three ways: the null-checking setters, absorb (merging from
 * another Options), and the tag-driven mergeFrom loop, which stores through the setters.
 * buildPartial copies every slot and the set bits into a new Options. The copying overrides
 * rebuild a twin by feeding buildPartial's result back through absorb into a fresh builder.
 */
package cn.jpush.proto;

public final class OptionsBuilder extends com.a.b.a.i {
  /**
   * Presence mask: bit k (0 through 25) is set once slot k+1 has been assigned, so 0x00000001 is
   * first and 0x02000000 is twentySixth. Only bits 0 through 25 are ever read or written here.
   */
  private int bitField;

  /**
   * Slots start as default instances, not null, so buildPartial can copy every slot
   * unconditionally; the mask, not the value, tells whether a slot counts as set.
   */
  private Message first = Message.getDefaultInstance();
  private Token second = Token.getDefaultInstance();
  private Frame third = Frame.getDefaultInstance();
  private Packet fourth = Packet.getDefaultInstance();
  private FifthSection fifth = FifthSection.getDefaultInstance();
  private SixthSection sixth = SixthSection.getDefaultInstance();
  private SeventhSection seventh = SeventhSection.getDefaultInstance();
  private EighthSection eighth = EighthSection.getDefaultInstance();
  private NinthSection ninth = NinthSection.getDefaultInstance();
  private TenthSection tenth = TenthSection.getDefaultInstance();
  private EleventhSection eleventh = EleventhSection.getDefaultInstance();
  private TwelfthSection twelfth = TwelfthSection.getDefaultInstance();
  private ThirteenthSection thirteenth =
      ThirteenthSection.getDefaultInstance();
  private FourteenthSection fourteenth =
      FourteenthSection.getDefaultInstance();
  private FifteenthSection fifteenth = FifteenthSection.getDefaultInstance();
  private SixteenthSection sixteenth = SixteenthSection.getDefaultInstance();
  private SeventeenthSection seventeenth =
      SeventeenthSection.getDefaultInstance();
  private EighteenthSection eighteenth =
      EighteenthSection.getDefaultInstance();
  private ReportAck nineteenth = ReportAck.getDefaultInstance();
  private TwentiethSection twentieth = TwentiethSection.getDefaultInstance();
  private TotalRecord twentyFirst = TotalRecord.getDefaultInstance();
  private TwentySecondSection twentySecond =
      TwentySecondSection.getDefaultInstance();
  private CounterRecord twentyThird = CounterRecord.getDefaultInstance();
  private TwentyFourthSection twentyFourth =
      TwentyFourthSection.getDefaultInstance();
  private TimeRecord twentyFifth = TimeRecord.getDefaultInstance();
  private TwentySixthSection twentySixth =
      TwentySixthSection.getDefaultInstance();

  /**
   * Package-private; outside callers get instances through create() or one of the copying
   * overrides.
   */
  OptionsBuilder(
  ) {
    super();
  }

  // Creates an empty builder.
  static OptionsBuilder create() {
    return new OptionsBuilder();
  }

  /**
   * Snapshots this builder by building a partial Options and absorbing it into an empty builder.
   * The new builder starts with no bits set, so absorb takes each present slot by reference rather
   * than merging, and the copy ends with the same 26-bit mask and the same slot references as this
   * one.
   */
  private OptionsBuilder copy() {
    return new OptionsBuilder().absorb(buildPartial());
  }

  /**
   * Returns a builder, not an Options; edits to the copy's mask or slots do not reach this
   * builder.
   */
  @Override
  public final Object clone() {
    return copy();
  }

  /**
   * Same snapshot as clone, exposed under the parent's method name.
   */
  @Override
  public final com.a.b.a.i b() {
    return copy();
  }

  /**
   * Same snapshot again, returned as the wider parent type.
   */
  @Override
  public final com.a.b.a.b c() {
    return copy();
  }

  /**
   * Delegates straight to mergeFrom, so parsing from this entry point and from the overload below
   * behave identically.
   */
  @Override
  public final com.a.b.a.b a(
      com.a.b.a.d in,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return mergeFrom(in, extensionRegistry);
  }

  /**
   * Second entry point into the same parsing loop, differing only in declared return type.
   */
  @Override
  public final com.a.b.a.l b(
      com.a.b.a.d in,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return mergeFrom(in, extensionRegistry);
  }

  /**
   * Builds an Options whose slots all hold this builder's current references, set or not, and
   * whose mask keeps only the bits that are set here. Because each bit is tested on its own and
   * copied unchanged, rbits ends up equal to bitField restricted to its low 26 bits; for example a
   * mask of 0x00000005 yields rbits 0x00000005, marking first and third present while the other 24
   * slots carry default instances.
   */
  public final Options buildPartial() {
    // A fresh Options object is created on every call, so the result is never the shared default
    // instance; absorb's identity check therefore does not short-circuit inside copy().
    Options result = new Options('\0');
    // Reading the mask once into a local keeps the result consistent with the mask as it stood at
    // the start of the call.
    int bits = bitField;
    int rbits = 0;
    // Each bit test only decides whether the result's mask gets that bit; the slot assignment that
    // follows runs whether or not the bit is set.
    if ((bits & 0x00000001) == 0x00000001)
      { rbits |= 0x00000001; }
    result.first = this.first;
    if ((bits & 0x00000002) == 0x00000002)
      { rbits |= 0x00000002; }
    result.second = this.second;
    if ((bits & 0x00000004) == 0x00000004)
      { rbits |= 0x00000004; }
    result.third = this.third;
    if ((bits & 0x00000008) == 0x00000008)
      { rbits |= 0x00000008; }
    result.fourth = this.fourth;
    if ((bits & 0x00000010) == 0x00000010)
      { rbits |= 0x00000010; }
    result.fifth = this.fifth;
    if ((bits & 0x00000020) == 0x00000020)
      { rbits |= 0x00000020; }
    result.sixth = this.sixth;
    if ((bits & 0x00000040) == 0x00000040)
      { rbits |= 0x00000040; }
    result.seventh = this.seventh;
    if ((bits & 0x00000080) == 0x00000080)
      { rbits |= 0x00000080; }
    result.eighth = this.eighth;
    if ((bits & 0x00000100) == 0x00000100)
      { rbits |= 0x00000100; }
    result.ninth = this.ninth;
    if ((bits & 0x00000200) == 0x00000200)
      { rbits |= 0x00000200; }
    result.tenth = this.tenth;
    if ((bits & 0x00000400) == 0x00000400)
      { rbits |= 0x00000400; }
    result.eleventh = this.eleventh;
    if ((bits & 0x00000800) == 0x00000800)
      { rbits |= 0x00000800; }
    result.twelfth = this.twelfth;
    if ((bits & 0x00001000) == 0x00001000)
      { rbits |= 0x00001000; }
    result.thirteenth = this.thirteenth;
    if ((bits & 0x00002000) == 0x00002000)
      { rbits |= 0x00002000; }
    result.fourteenth = this.fourteenth;
    if ((bits & 0x00004000) == 0x00004000)
      { rbits |= 0x00004000; }
    result.fifteenth = this.fifteenth;
    if ((bits & 0x00008000) == 0x00008000)
      { rbits |= 0x00008000; }
    result.sixteenth = this.sixteenth;
    if ((bits & 0x00010000) == 0x00010000)
      { rbits |= 0x00010000; }
    result.seventeenth = this.seventeenth;
    if ((bits & 0x00020000) == 0x00020000)
      { rbits |= 0x00020000; }
    result.eighteenth = this.eighteenth;
    if ((bits & 0x00040000) == 0x00040000)
      { rbits |= 0x00040000; }
    result.nineteenth = this.nineteenth;
    if ((bits & 0x00080000) == 0x00080000)
      { rbits |= 0x00080000; }
    result.twentieth = this.twentieth;
    if ((bits & 0x00100000) == 0x00100000)
      { rbits |= 0x00100000; }
    result.twentyFirst = this.twentyFirst;
    if ((bits & 0x00200000) == 0x00200000)
      { rbits |= 0x00200000; }
    result.twentySecond = this.twentySecond;
    if ((bits & 0x00400000) == 0x00400000)
      { rbits |= 0x00400000; }
    result.twentyThird = this.twentyThird;
    if ((bits & 0x00800000) == 0x00800000)
      { rbits |= 0x00800000; }
    result.twentyFourth = this.twentyFourth;
    if ((bits & 0x01000000) == 0x01000000)
      { rbits |= 0x01000000; }
    result.twentyFifth = this.twentyFifth;
    if ((bits & 0x02000000) == 0x02000000)
      { rbits |= 0x02000000; }
    result.twentySixth = this.twentySixth;
    // The result's presence mask is written after all slots are copied; unset slots still hold
    // whatever this builder holds, normally the default instance.
    result.bitField = rbits;
    return result;
  }

  /**
   * Merges every slot that msg marks as present into this builder and leaves slots that msg does
   * not mark unchanged. For a present slot, if this builder already has the bit set and holds
   * something other than the default instance, the two values are combined through that type's
   * builder, with msg's content merged over the current one; otherwise this builder simply takes
   * msg's reference. Example: if this builder holds first = X with bit 0x1 set and msg holds first
   * = Y with its bit set, first becomes X merged with Y; if bit 0x1 was clear, first becomes Y
   * itself.
   */
  public final OptionsBuilder absorb(
      Options msg) {
    // Identity comparison with the shared default instance: merging it would change nothing, so
    // the method returns at once. An Options that merely equals the default, but is a different
    // object, still goes through every check.
    if (msg == Options.getDefaultInstance()) {
      return this;
    }
    // Computed from this builder's own mask and slot before msg is consulted, so it reflects the
    // state prior to this merge. A slot whose bit is set but that holds the default instance
    // counts as not mergeable and is overwritten rather than combined.
    boolean thisIsMutableFirst =
        (bitField & 0x00000001) == 0x00000001 &&
        first != Message.getDefaultInstance();
    // Only msg's bit decides whether anything happens; a non-default value in msg's slot is
    // ignored when its bit is clear.
    if ((msg.bitField & 0x00000001) == 0x00000001) {
      if (thisIsMutableFirst) {
        // Merge order is fixed: the existing value seeds the sub-builder and msg's value is merged
        // on top, then buildPartial produces the new slot value.
        first = Message.newBuilder(first).mergeFrom(msg.first).buildPartial();
      } else {
        // Reference is taken as is, without creating a sub-builder.
        first = msg.first;
      }
      // The bit is set in both branches, so after absorb every slot present in msg is present here
      // too.
      bitField |= 0x00000001;
    }
    boolean thisIsMutableSecond =
        (bitField & 0x00000002) == 0x00000002 &&
        second != Token.getDefaultInstance();
    if ((msg.bitField & 0x00000002) == 0x00000002) {
      if (thisIsMutableSecond) {
        second = Token.newBuilder(second).mergeFrom(msg.second).buildPartial();
      } else {
        second = msg.second;
      }
      bitField |= 0x00000002;
    }
    boolean thisIsMutableThird =
        (bitField & 0x00000004) == 0x00000004 &&
        third != Frame.getDefaultInstance();
    if ((msg.bitField & 0x00000004) == 0x00000004) {
      if (thisIsMutableThird) {
        third = Frame.newBuilder(third).mergeFrom(msg.third).buildPartial();
      } else {
        third = msg.third;
      }
      bitField |= 0x00000004;
    }
    boolean thisIsMutableFourth =
        (bitField & 0x00000008) == 0x00000008 &&
        fourth != Packet.getDefaultInstance();
    if ((msg.bitField & 0x00000008) == 0x00000008) {
      if (thisIsMutableFourth) {
        fourth = Packet.newBuilder(fourth).mergeFrom(msg.fourth).buildPartial();
      } else {
        fourth = msg.fourth;
      }
      bitField |= 0x00000008;
    }
    boolean thisIsMutableFifth =
        (bitField & 0x00000010) == 0x00000010 &&
        fifth != FifthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000010) == 0x00000010) {
      if (thisIsMutableFifth) {
        fifth = FifthSection.newBuilder(fifth).mergeFrom(msg.fifth).buildPartial();
      } else {
        fifth = msg.fifth;
      }
      bitField |= 0x00000010;
    }
    boolean thisIsMutableSixth =
        (bitField & 0x00000020) == 0x00000020 &&
        sixth != SixthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000020) == 0x00000020) {
      if (thisIsMutableSixth) {
        sixth = SixthSection.newBuilder(sixth).mergeFrom(msg.sixth).buildPartial();
      } else {
        sixth = msg.sixth;
      }
      bitField |= 0x00000020;
    }
    boolean thisIsMutableSeventh =
        (bitField & 0x00000040) == 0x00000040 &&
        seventh != SeventhSection.getDefaultInstance();
    if ((msg.bitField & 0x00000040) == 0x00000040) {
      if (thisIsMutableSeventh) {
        seventh = SeventhSection.newBuilder(seventh).mergeFrom(msg.seventh).buildPartial();
      } else {
        seventh = msg.seventh;
      }
      bitField |= 0x00000040;
    }
    boolean thisIsMutableEighth =
        (bitField & 0x00000080) == 0x00000080 &&
        eighth != EighthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000080) == 0x00000080) {
      if (thisIsMutableEighth) {
        eighth = EighthSection.newBuilder(eighth).mergeFrom(msg.eighth).buildPartial();
      } else {
        eighth = msg.eighth;
      }
      bitField |= 0x00000080;
    }
    boolean thisIsMutableNinth =
        (bitField & 0x00000100) == 0x00000100 &&
        ninth != NinthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000100) == 0x00000100) {
      if (thisIsMutableNinth) {
        ninth = NinthSection.newBuilder(ninth).mergeFrom(msg.ninth).buildPartial();
      } else {
        ninth = msg.ninth;
      }
      bitField |= 0x00000100;
    }
    boolean thisIsMutableTenth =
        (bitField & 0x00000200) == 0x00000200 &&
        tenth != TenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000200) == 0x00000200) {
      if (thisIsMutableTenth) {
        tenth = TenthSection.newBuilder(tenth).mergeFrom(msg.tenth).buildPartial();
      } else {
        tenth = msg.tenth;
      }
      bitField |= 0x00000200;
    }
    boolean thisIsMutableEleventh =
        (bitField & 0x00000400) == 0x00000400 &&
        eleventh != EleventhSection.getDefaultInstance();
    if ((msg.bitField & 0x00000400) == 0x00000400) {
      if (thisIsMutableEleventh) {
        eleventh = EleventhSection.newBuilder(eleventh).mergeFrom(msg.eleventh).buildPartial();
      } else {
        eleventh = msg.eleventh;
      }
      bitField |= 0x00000400;
    }
    boolean thisIsMutableTwelfth =
        (bitField & 0x00000800) == 0x00000800 &&
        twelfth != TwelfthSection.getDefaultInstance();
    if ((msg.bitField & 0x00000800) == 0x00000800) {
      if (thisIsMutableTwelfth) {
        twelfth = TwelfthSection.newBuilder(twelfth).mergeFrom(msg.twelfth).buildPartial();
      } else {
        twelfth = msg.twelfth;
      }
      bitField |= 0x00000800;
    }
    boolean thisIsMutableThirteenth =
        (bitField & 0x00001000) == 0x00001000 &&
        thirteenth != ThirteenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00001000) == 0x00001000) {
      if (thisIsMutableThirteenth) {
        thirteenth = ThirteenthSection.newBuilder(thirteenth).mergeFrom(msg.thirteenth).buildPartial();
      } else {
        thirteenth = msg.thirteenth;
      }
      bitField |= 0x00001000;
    }
    boolean thisIsMutableFourteenth =
        (bitField & 0x00002000) == 0x00002000 &&
        fourteenth != FourteenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00002000) == 0x00002000) {
      if (thisIsMutableFourteenth) {
        fourteenth = FourteenthSection.newBuilder(fourteenth).mergeFrom(msg.fourteenth).buildPartial();
      } else {
        fourteenth = msg.fourteenth;
      }
      bitField |= 0x00002000;
    }
    boolean thisIsMutableFifteenth =
        (bitField & 0x00004000) == 0x00004000 &&
        fifteenth != FifteenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00004000) == 0x00004000) {
      if (thisIsMutableFifteenth) {
        fifteenth = FifteenthSection.newBuilder(fifteenth).mergeFrom(msg.fifteenth).buildPartial();
      } else {
        fifteenth = msg.fifteenth;
      }
      bitField |= 0x00004000;
    }
    boolean thisIsMutableSixteenth =
        (bitField & 0x00008000) == 0x00008000 &&
        sixteenth != SixteenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00008000) == 0x00008000) {
      if (thisIsMutableSixteenth) {
        sixteenth = SixteenthSection.newBuilder(sixteenth).mergeFrom(msg.sixteenth).buildPartial();
      } else {
        sixteenth = msg.sixteenth;
      }
      bitField |= 0x00008000;
    }
    boolean thisIsMutableSeventeenth =
        (bitField & 0x00010000) == 0x00010000 &&
        seventeenth != SeventeenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00010000) == 0x00010000) {
      if (thisIsMutableSeventeenth) {
        seventeenth = SeventeenthSection.newBuilder(seventeenth).mergeFrom(msg.seventeenth).buildPartial();
      } else {
        seventeenth = msg.seventeenth;
      }
      bitField |= 0x00010000;
    }
    boolean thisIsMutableEighteenth =
        (bitField & 0x00020000) == 0x00020000 &&
        eighteenth != EighteenthSection.getDefaultInstance();
    if ((msg.bitField & 0x00020000) == 0x00020000) {
      if (thisIsMutableEighteenth) {
        eighteenth = EighteenthSection.newBuilder(eighteenth).mergeFrom(msg.eighteenth).buildPartial();
      } else {
        eighteenth = msg.eighteenth;
      }
      bitField |= 0x00020000;
    }
    // The nineteenth slot follows the same pattern as the slots before it; its merged value is
    // finished with build() rather than buildPartial().
    boolean thisIsMutableNineteenth =
        (bitField & 0x00040000) == 0x00040000 &&
        nineteenth != ReportAck.getDefaultInstance();
    if ((msg.bitField & 0x00040000) == 0x00040000) {
      if (thisIsMutableNineteenth) {
        // build() here, as for twentyFirst, twentyThird and twentyFifth, differs from the
        // buildPartial() used for the other twenty-two slots, so whatever build() checks applies
        // to these four merged values.
        nineteenth = ReportAck.newBuilder(nineteenth).mergeFrom(msg.nineteenth).build();
      } else {
        nineteenth = msg.nineteenth;
      }
      bitField |= 0x00040000;
    }
    boolean thisIsMutableTwentieth =
        (bitField & 0x00080000) == 0x00080000 &&
        twentieth != TwentiethSection.getDefaultInstance();
    if ((msg.bitField & 0x00080000) == 0x00080000) {
      if (thisIsMutableTwentieth) {
        twentieth = TwentiethSection.newBuilder(twentieth).mergeFrom(msg.twentieth).buildPartial();
      } else {
        twentieth = msg.twentieth;
      }
      bitField |= 0x00080000;
    }
    // Same check-then-merge pattern; this slot's bit is 0x00100000, the 21st bit.
    boolean thisIsMutableTwentyFirst =
        (bitField & 0x00100000) == 0x00100000 &&
        twentyFirst != TotalRecord.getDefaultInstance();
    if ((msg.bitField & 0x00100000) == 0x00100000) {
      if (thisIsMutableTwentyFirst) {
        twentyFirst = TotalRecord.newBuilder(twentyFirst).mergeFrom(msg.twentyFirst).build();
      } else {
        twentyFirst = msg.twentyFirst;
      }
      bitField |= 0x00100000;
    }
    boolean thisIsMutableTwentySecond =
        (bitField & 0x00200000) == 0x00200000 &&
        twentySecond != TwentySecondSection.getDefaultInstance();
    if ((msg.bitField & 0x00200000) == 0x00200000) {
      if (thisIsMutableTwentySecond) {
        twentySecond = TwentySecondSection.newBuilder(twentySecond).mergeFrom(msg.twentySecond).buildPartial();
      } else {
        twentySecond = msg.twentySecond;
      }
      bitField |= 0x00200000;
    }
    boolean thisIsMutableTwentyThird =
        (bitField & 0x00400000) == 0x00400000 &&
        twentyThird != CounterRecord.getDefaultInstance();
    if ((msg.bitField & 0x00400000) == 0x00400000) {
      if (thisIsMutableTwentyThird) {
        twentyThird = CounterRecord.newBuilder(twentyThird).mergeFrom(msg.twentyThird).build();
      } else {
        twentyThird = msg.twentyThird;
      }
      bitField |= 0x00400000;
    }
    boolean thisIsMutableTwentyFourth =
        (bitField & 0x00800000) == 0x00800000 &&
        twentyFourth != TwentyFourthSection.getDefaultInstance();
    if ((msg.bitField & 0x00800000) == 0x00800000) {
      if (thisIsMutableTwentyFourth) {
        twentyFourth = TwentyFourthSection.newBuilder(twentyFourth).mergeFrom(msg.twentyFourth).buildPartial();
      } else {
        twentyFourth = msg.twentyFourth;
      }
      bitField |= 0x00800000;
    }
    // Bit 0x01000000 belongs to the 25th slot; like nineteenth, the merge below finishes with
    // build().
    boolean thisIsMutableTwentyFifth =
        (bitField & 0x01000000) == 0x01000000 &&
        twentyFifth != TimeRecord.getDefaultInstance();
    if ((msg.bitField & 0x01000000) == 0x01000000) {
      if (thisIsMutableTwentyFifth) {
        twentyFifth = TimeRecord.newBuilder(twentyFifth).mergeFrom(msg.twentyFifth).build();
      } else {
        twentyFifth = msg.twentyFifth;
      }
      bitField |= 0x01000000;
    }
    // Last slot: 0x02000000 is bit 25, the highest bit this builder uses.
    boolean thisIsMutableTwentySixth =
        (bitField & 0x02000000) == 0x02000000 &&
        twentySixth != TwentySixthSection.getDefaultInstance();
    if ((msg.bitField & 0x02000000) == 0x02000000) {
      if (thisIsMutableTwentySixth) {
        twentySixth = TwentySixthSection.newBuilder(twentySixth).mergeFrom(msg.twentySixth).buildPartial();
      } else {
        twentySixth = msg.twentySixth;
      }
      bitField |= 0x02000000;
    }
    // Returns this builder so calls can be chained; msg itself is not modified.
    return this;
  }

  // Reads tagged fields until end of input or a tag that cannot be skipped.
  private OptionsBuilder mergeFrom(
      com.a.b.a.d in,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    // Loops one tag per iteration; the only exits are tag 0 and the default case returning when
    // in.b(tag) is false.
    while (true) {
      // Read the next tag from the input; every branch below either consumes that tag's field or
      // returns.
      int tag = in.a();
      // Under the protobuf wire format each listed tag is the field number times eight plus wire
      // type 2, the length-delimited type. For example 10 = 1*8+2 selects field 1 and 290 = 36*8+2
      // selects field 36.
      switch (tag) {
        // Tag 0 ends the loop and keeps every slot read so far.
        case 0:
          return this;
        // Reached for any tag not listed below, including a known field number with a different
        // wire type, such as tag 8 for field 1. When in.b(tag) returns true the loop moves on to
        // the next tag; when it returns false the method returns with whatever was read so far.
        default: {
          if (!in.b(tag)) { return this; }

          break;
        }
        // Field 1, first slot.
        case 10: {
          // A new sub-builder is made for each occurrence of the tag.
          MessageBuilder subBuilder_ = Message.newBuilder();
          // Seeding from the current slot only when its bit is set means a second occurrence of
          // field 1 starts from what the first one stored, instead of starting from an empty
          // builder.
          if ((bitField & 0x00000001) == 0x00000001) {
            subBuilder_.mergeFrom(first);
          }
          // The sub-builder and the registry are passed to in.a together, so the registry reaches
          // the nested parse of this field.
          in.a(subBuilder_, extensionRegistry);
          // Stored through the setter so the slot and its presence bit change together, exactly as
          // for a direct setFirst call.
          setFirst(subBuilder_.buildPartial());
          break;
        }
        case 18: {
          TokenBuilder subBuilder_ = Token.newBuilder();
          if ((bitField & 0x00000002) == 0x00000002) {
            subBuilder_.mergeFrom(second);
          }
          in.a(subBuilder_, extensionRegistry);
          setSecond(subBuilder_.buildPartial());
          break;
        }
        case 26: {
          FrameBuilder subBuilder_ = Frame.newBuilder();
          if ((bitField & 0x00000004) == 0x00000004) {
            subBuilder_.mergeFrom(third);
          }
          in.a(subBuilder_, extensionRegistry);
          setThird(subBuilder_.buildPartial());
          break;
        }
        case 34: {
          PacketBuilder subBuilder_ = Packet.newBuilder();
          if ((bitField & 0x00000008) == 0x00000008) {
            subBuilder_.mergeFrom(fourth);
          }
          in.a(subBuilder_, extensionRegistry);
          setFourth(subBuilder_.buildPartial());
          break;
        }
        case 42: {
          FifthSectionBuilder subBuilder_ = FifthSection.newBuilder();
          if ((bitField & 0x00000010) == 0x00000010) {
            subBuilder_.mergeFrom(fifth);
          }
          in.a(subBuilder_, extensionRegistry);
          setFifth(subBuilder_.buildPartial());
          break;
        }
        case 50: {
          SixthSectionBuilder subBuilder_ = SixthSection.newBuilder();
          if ((bitField & 0x00000020) == 0x00000020) {
            subBuilder_.mergeFrom(sixth);
          }
          in.a(subBuilder_, extensionRegistry);
          setSixth(subBuilder_.buildPartial());
          break;
        }
        case 58: {
          SeventhSectionBuilder subBuilder_ = SeventhSection.newBuilder();
          if ((bitField & 0x00000040) == 0x00000040) {
            subBuilder_.mergeFrom(seventh);
          }
          in.a(subBuilder_, extensionRegistry);
          setSeventh(subBuilder_.buildPartial());
          break;
        }
        case 66: {
          EighthSectionBuilder subBuilder_ = EighthSection.newBuilder();
          if ((bitField & 0x00000080) == 0x00000080) {
            subBuilder_.mergeFrom(eighth);
          }
          in.a(subBuilder_, extensionRegistry);
          setEighth(subBuilder_.buildPartial());
          break;
        }
        case 74: {
          NinthSectionBuilder subBuilder_ = NinthSection.newBuilder();
          if ((bitField & 0x00000100) == 0x00000100) {
            subBuilder_.mergeFrom(ninth);
          }
          in.a(subBuilder_, extensionRegistry);
          setNinth(subBuilder_.buildPartial());
          break;
        }
        case 82: {
          TenthSectionBuilder subBuilder_ = TenthSection.newBuilder();
          if ((bitField & 0x00000200) == 0x00000200) {
            subBuilder_.mergeFrom(tenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTenth(subBuilder_.buildPartial());
          break;
        }
        case 90: {
          EleventhSectionBuilder subBuilder_ = EleventhSection.newBuilder();
          if ((bitField & 0x00000400) == 0x00000400) {
            subBuilder_.mergeFrom(eleventh);
          }
          in.a(subBuilder_, extensionRegistry);
          setEleventh(subBuilder_.buildPartial());
          break;
        }
        case 98: {
          TwelfthSectionBuilder subBuilder_ = TwelfthSection.newBuilder();
          if ((bitField & 0x00000800) == 0x00000800) {
            subBuilder_.mergeFrom(twelfth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwelfth(subBuilder_.buildPartial());
          break;
        }
        case 106: {
          ThirteenthSectionBuilder subBuilder_ = ThirteenthSection.newBuilder();
          if ((bitField & 0x00001000) == 0x00001000) {
            subBuilder_.mergeFrom(thirteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setThirteenth(subBuilder_.buildPartial());
          break;
        }
        case 114: {
          FourteenthSectionBuilder subBuilder_ = FourteenthSection.newBuilder();
          if ((bitField & 0x00002000) == 0x00002000) {
            subBuilder_.mergeFrom(fourteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setFourteenth(subBuilder_.buildPartial());
          break;
        }
        case 122: {
          // The fifteenth slot's builder type is RecordBuilder, obtained from
          // FifteenthSection.newBuilder(); the steps after this match every other case.
          RecordBuilder subBuilder_ = FifteenthSection.newBuilder();
          if ((bitField & 0x00004000) == 0x00004000) {
            subBuilder_.mergeFrom(fifteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setFifteenth(subBuilder_.buildPartial());
          break;
        }
        // 130 = 16*8+2: field 16, sixteenth slot. From here on, field numbers no longer match slot
        // positions.
        case 130: {
          SixteenthSectionBuilder subBuilder_ = SixteenthSection.newBuilder();
          if ((bitField & 0x00008000) == 0x00008000) {
            subBuilder_.mergeFrom(sixteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setSixteenth(subBuilder_.buildPartial());
          break;
        }
        // 146 = 18*8+2, so field 18 fills the seventeenth slot; tag 138 for field 17 is not listed
        // and goes to the default case.
        case 146: {
          SeventeenthSectionBuilder subBuilder_ = SeventeenthSection.newBuilder();
          if ((bitField & 0x00010000) == 0x00010000) {
            subBuilder_.mergeFrom(seventeenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setSeventeenth(subBuilder_.buildPartial());
          break;
        }
        // 154 = 19*8+2: field 19 fills the eighteenth slot.
        case 154: {
          EighteenthSectionBuilder subBuilder_ = EighteenthSection.newBuilder();
          if ((bitField & 0x00020000) == 0x00020000) {
            subBuilder_.mergeFrom(eighteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          setEighteenth(subBuilder_.buildPartial());
          break;
        }
        // 162 = 20*8+2: field 20 fills the nineteenth slot.
        case 162: {
          ReportAckBuilder subBuilder_ = ReportAck.newBuilder();
          if ((bitField & 0x00040000) == 0x00040000) {
            subBuilder_.mergeFrom(nineteenth);
          }
          in.a(subBuilder_, extensionRegistry);
          // Finished with build(), matching the build() call that absorb uses for this slot.
          setNineteenth(subBuilder_.build());
          break;
        }
        // 186 = 23*8+2, so field 23 fills the twentieth slot; tags for fields 21 and 22 fall to
        // the default case.
        case 186: {
          TwentiethSectionBuilder subBuilder_ = TwentiethSection.newBuilder();
          if ((bitField & 0x00080000) == 0x00080000) {
            subBuilder_.mergeFrom(twentieth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentieth(subBuilder_.buildPartial());
          break;
        }
        // 250 = 31*8+2: field 31 fills the twenty-first slot, and fields 24 through 30 have no
        // case here.
        case 250: {
          TotalRecordBuilder subBuilder_ = TotalRecord.newBuilder();
          if ((bitField & 0x00100000) == 0x00100000) {
            subBuilder_.mergeFrom(twentyFirst);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentyFirst(subBuilder_.build());
          break;
        }
        // 258 = 32*8+2: field 32, twenty-second slot.
        case 258: {
          TwentySecondSectionBuilder subBuilder_ = TwentySecondSection.newBuilder();
          if ((bitField & 0x00200000) == 0x00200000) {
            subBuilder_.mergeFrom(twentySecond);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentySecond(subBuilder_.buildPartial());
          break;
        }
        // 266 = 33*8+2: field 33, twenty-third slot, finished with build().
        case 266: {
          CounterRecordBuilder subBuilder_ = CounterRecord.newBuilder();
          if ((bitField & 0x00400000) == 0x00400000) {
            subBuilder_.mergeFrom(twentyThird);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentyThird(subBuilder_.build());
          break;
        }
        // 274 = 34*8+2: field 34, twenty-fourth slot.
        case 274: {
          TwentyFourthSectionBuilder subBuilder_ = TwentyFourthSection.newBuilder();
          if ((bitField & 0x00800000) == 0x00800000) {
            subBuilder_.mergeFrom(twentyFourth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentyFourth(subBuilder_.buildPartial());
          break;
        }
        // 282 = 35*8+2: field 35, twenty-fifth slot, finished with build().
        case 282: {
          TimeRecordBuilder subBuilder_ = TimeRecord.newBuilder();
          if ((bitField & 0x01000000) == 0x01000000) {
            subBuilder_.mergeFrom(twentyFifth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentyFifth(subBuilder_.build());
          break;
        }
        // 290 = 36*8+2: field 36, the last slot, whose presence bit is 0x02000000.
        case 290: {
          TwentySixthSectionBuilder subBuilder_ = TwentySixthSection.newBuilder();
          if ((bitField & 0x02000000) == 0x02000000) {
            subBuilder_.mergeFrom(twentySixth);
          }
          in.a(subBuilder_, extensionRegistry);
          setTwentySixth(subBuilder_.buildPartial());
          break;
        }
      }
    }
  }

  /**
   * Replaces the slot outright, without merging, and marks it present; a null argument throws
   * NullPointerException before either change, leaving the builder untouched.
   */
  public final OptionsBuilder setFirst(Message value) {
    if (value == null) {
      throw new NullPointerException();
    }
    first = value;
    // The bit is set even when value is the default instance; absorb then treats such a slot as
    // not mergeable and overwrites it.
    bitField |= 0x00000001;
    return this;
  }

  public final OptionsBuilder setSecond(Token value) {
    if (value == null) {
      throw new NullPointerException();
    }
    second = value;
    bitField |= 0x00000002;
    return this;
  }

  public final OptionsBuilder setThird(Frame value) {
    if (value == null) {
      throw new NullPointerException();
    }
    third = value;
    bitField |= 0x00000004;
    return this;
  }

  public final OptionsBuilder setFourth(Packet value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fourth = value;
    bitField |= 0x00000008;
    return this;
  }

  public final OptionsBuilder setFifth(FifthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fifth = value;
    bitField |= 0x00000010;
    return this;
  }

  public final OptionsBuilder setSixth(SixthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    sixth = value;
    bitField |= 0x00000020;
    return this;
  }

  public final OptionsBuilder setSeventh(SeventhSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    seventh = value;
    bitField |= 0x00000040;
    return this;
  }

  public final OptionsBuilder setEighth(EighthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    eighth = value;
    bitField |= 0x00000080;
    return this;
  }

  public final OptionsBuilder setNinth(NinthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ninth = value;
    bitField |= 0x00000100;
    return this;
  }

  public final OptionsBuilder setTenth(TenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    tenth = value;
    bitField |= 0x00000200;
    return this;
  }

  public final OptionsBuilder setEleventh(EleventhSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    eleventh = value;
    bitField |= 0x00000400;
    return this;
  }

  public final OptionsBuilder setTwelfth(TwelfthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twelfth = value;
    bitField |= 0x00000800;
    return this;
  }

  public final OptionsBuilder setThirteenth(ThirteenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    thirteenth = value;
    bitField |= 0x00001000;
    return this;
  }

  public final OptionsBuilder setFourteenth(FourteenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fourteenth = value;
    bitField |= 0x00002000;
    return this;
  }

  public final OptionsBuilder setFifteenth(FifteenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fifteenth = value;
    bitField |= 0x00004000;
    return this;
  }

  public final OptionsBuilder setSixteenth(SixteenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    sixteenth = value;
    bitField |= 0x00008000;
    return this;
  }

  public final OptionsBuilder setSeventeenth(SeventeenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    seventeenth = value;
    bitField |= 0x00010000;
    return this;
  }

  public final OptionsBuilder setEighteenth(EighteenthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    eighteenth = value;
    bitField |= 0x00020000;
    return this;
  }

  /**
   * Same replace-and-mark contract as the other setters; mergeFrom passes this setter a value
   * finished with build().
   */
  public final OptionsBuilder setNineteenth(ReportAck value) {
    if (value == null) {
      throw new NullPointerException();
    }
    nineteenth = value;
    bitField |= 0x00040000;
    return this;
  }

  public final OptionsBuilder setTwentieth(TwentiethSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentieth = value;
    bitField |= 0x00080000;
    return this;
  }

  public final OptionsBuilder setTwentyFirst(TotalRecord value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentyFirst = value;
    bitField |= 0x00100000;
    return this;
  }

  public final OptionsBuilder setTwentySecond(TwentySecondSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentySecond = value;
    bitField |= 0x00200000;
    return this;
  }

  public final OptionsBuilder setTwentyThird(CounterRecord value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentyThird = value;
    bitField |= 0x00400000;
    return this;
  }

  public final OptionsBuilder setTwentyFourth(TwentyFourthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentyFourth = value;
    bitField |= 0x00800000;
    return this;
  }

  public final OptionsBuilder setTwentyFifth(TimeRecord value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentyFifth = value;
    bitField |= 0x01000000;
    return this;
  }

  /**
   * Highest slot; sets bit 0x02000000, and like every setter returns this builder for chaining.
   */
  public final OptionsBuilder setTwentySixth(TwentySixthSection value) {
    if (value == null) {
      throw new NullPointerException();
    }
    twentySixth = value;
    bitField |= 0x02000000;
    return this;
  }
}
