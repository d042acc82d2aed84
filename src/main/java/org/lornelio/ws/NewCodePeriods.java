/*
 * Defines two immutable protocol-buffer message types and one enum for describing new-code
 * periods. ShowWSResponse carries one period: a project key, a branch key, a NewCodePeriodType
 * number, a value, an inherited flag and an effective value. ListWSResponse carries an ordered
 * list of ShowWSResponse entries. Bytes enter through each class's PARSER, which runs a private
 * stream constructor, while values built in code go through a Builder whose buildPartial copies
 * fields into a new message. All reflection data comes from one file descriptor built in the
 * static block at the bottom, and each message's descriptor is picked from it by position (0 and
 * 1), so those positions must match the embedded descriptor data.
 */
package org.lornelio.ws;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class for the enum, both message types and the shared file descriptor; the private
 * constructor below means it is never instantiated and is only used through its static members.
 */
public final class NewCodePeriods {
  private NewCodePeriods() {}
  /**
   * The body is empty, so registering this file adds nothing to a lite registry; callers can still
   * invoke it without special cases.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * The full-registry overload casts to the lite type and delegates, so both overloads have the
   * same, empty, effect.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by ShowWSResponse and its Builder, so code can read fields without
   * caring whether it holds a finished message or one still being built. Each string field has
   * both a String and a UTF-8 ByteString accessor, and the type field has both a raw-number and an
   * enum accessor.
   */
  public interface ShowWSResponseOrBuilder extends
          MessageOrBuilder {

    /**
     * <code>string projectKey = 1;</code>
     * @return The projectKey.
     */
    String getProjectKey();
    /**
     * <code>string projectKey = 1;</code>
     * @return The bytes for projectKey.
     */
    ByteString
    getProjectKeyBytes();

    /**
     * <code>string branchKey = 2;</code>
     * @return The branchKey.
     */
    String getBranchKey();
    /**
     * <code>string branchKey = 2;</code>
     * @return The bytes for branchKey.
     */
    ByteString
    getBranchKeyBytes();

    /**
     * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
     * @return The enum numeric value on the wire for type.
     */
    int getTypeValue();
    /**
     * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
     * @return The type.
     */
    NewCodePeriodType getType();

    /**
     * <code>string value = 4;</code>
     * @return The value.
     */
    String getValue();
    /**
     * <code>string value = 4;</code>
     * @return The bytes for value.
     */
    ByteString
    getValueBytes();

    /**
     * <code>bool inherited = 5;</code>
     * @return The inherited.
     */
    boolean getInherited();

    /**
     * <code>string effectiveValue = 6;</code>
     * @return The effectiveValue.
     */
    String getEffectiveValue();
    /**
     * <code>string effectiveValue = 6;</code>
     * @return The bytes for effectiveValue.
     */
    ByteString
    getEffectiveValueBytes();
  }
  /**
   * Protobuf enum {@code sonarqube.ws.batch.NewCodePeriodType}
   */
  public enum NewCodePeriodType
          implements ProtocolMessageEnum {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <code>PREVIOUS_VERSION = 1;</code>
     */
    PREVIOUS_VERSION(1),
    /**
     * <code>NUMBER_OF_DAYS = 2;</code>
     */
    NUMBER_OF_DAYS(2),
    /**
     * <code>SPECIFIC_ANALYSIS = 3;</code>
     */
    SPECIFIC_ANALYSIS(3),
    /**
     * <code>REFERENCE_BRANCH = 4;</code>
     */
    REFERENCE_BRANCH(4),
    /**
     * Stands for any wire number that forNumber cannot map, for example a type number of 9 read
     * from input; it has no number of its own, which is why getNumber rejects it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>PREVIOUS_VERSION = 1;</code>
     */
    public static final int PREVIOUS_VERSION_VALUE = 1;
    /**
     * <code>NUMBER_OF_DAYS = 2;</code>
     */
    public static final int NUMBER_OF_DAYS_VALUE = 2;
    /**
     * <code>SPECIFIC_ANALYSIS = 3;</code>
     */
    public static final int SPECIFIC_ANALYSIS_VALUE = 3;
    /**
     * <code>REFERENCE_BRANCH = 4;</code>
     */
    public static final int REFERENCE_BRANCH_VALUE = 4;


    /**
     * Returns the number stored for the constant, such as 3 for SPECIFIC_ANALYSIS. UNRECOGNIZED
     * throws instead of returning -1, so Builder.setType(UNRECOGNIZED) fails here rather than
     * storing a number that could be written out.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static NewCodePeriodType valueOf(int value) {
      // Kept for older callers; it gives exactly the same result as forNumber, including null for
      // unmapped numbers.
      return forNumber(value);
    }

    /**
     * Maps the five known numbers to constants and returns null for anything else, for example
     * forNumber(5) or forNumber(-1); getType in both the message and the Builder turns that null
     * into UNRECOGNIZED.
     */
    public static NewCodePeriodType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return PREVIOUS_VERSION;
        case 2: return NUMBER_OF_DAYS;
        case 3: return SPECIFIC_ANALYSIS;
        case 4: return REFERENCE_BRANCH;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup to the protobuf runtime, which uses it when it needs
     * to map enum numbers without reflection.
     */
    public static Internal.EnumLiteMap<NewCodePeriodType>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Shared lookup object that forwards to forNumber, so it also yields null for numbers outside
     * 0 to 4.
     */
    private static final Internal.EnumLiteMap<
            NewCodePeriodType> internalValueMap =
            new Internal.EnumLiteMap<NewCodePeriodType>() {
              public NewCodePeriodType findValueByNumber(int number) {
                return NewCodePeriodType.forNumber(number);
              }
            };

    /**
     * Picks the value descriptor by ordinal(), which ties the declaration order of the constants
     * to the order of values in the enum descriptor; reordering the constants would make this
     * return the wrong descriptor.
     */
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * The enum is the first enum type of the file descriptor, hence index 0.
     */
    public static final Descriptors.EnumDescriptor
    getDescriptor() {
      return NewCodePeriods.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached copy of values(), since values() creates a new array on each call and valueOf below
     * would otherwise allocate every time.
     */
    private static final NewCodePeriodType[] VALUES = values();

    /**
     * Converts a reflective value descriptor back to a constant. Descriptors from another enum
     * type are rejected, an index of -1 marks a value that is not declared here and maps to
     * UNRECOGNIZED, and any other index selects the constant by declaration position, so index 2
     * gives NUMBER_OF_DAYS.
     */
    public static NewCodePeriodType valueOf(
            Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
                "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number passed to the constructor of each constant; UNRECOGNIZED holds -1 here but
     * getNumber never returns it.
     */
    private final int value;

    private NewCodePeriodType(int value) {
      this.value = value;
    }
  }
  /**
   * Protobuf type {@code sonarqube.ws.batch.ShowWSResponse}
   */
  public  static final class ShowWSResponse extends
          GeneratedMessageV3 implements
          ShowWSResponseOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use ShowWSResponse.newBuilder() to construct.
    private ShowWSResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
  /**
   * Sets the proto3 default for every field: empty strings, type 0 (UNKNOWN), and inherited left
   * at Java's false. Used for DEFAULT_INSTANCE, newInstance and as the first step of the stream
   * constructor, so fields missing from the input keep these values.
   */
  private ShowWSResponse() {
    projectKey_ = "";
    branchKey_ = "";
    type_ = 0;
    value_ = "";
    effectiveValue_ = "";
  }

  /**
   * Runtime hook that creates a fresh empty message through the default constructor.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
          UnusedPrivateParameter unused) {
    return new ShowWSResponse();
  }

  /**
   * Holds fields whose tags the parser did not match; writeTo, getSerializedSize, equals and
   * hashCode all include them, so a parse and re-serialize round trip keeps them.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses one message from the stream by reading tags until the input ends. A field that appears
   * more than once is simply overwritten, so the last occurrence wins; for example two projectKey
   * records "a" then "b" leave "b".
   */
  private ShowWSResponse(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read, even though this message type has no
    // extension fields to look up.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects unmatched fields during the loop; it is frozen into unknownFields in the finally
    // block.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 when the input, or the length-limited region of an enclosing message,
        // is exhausted, which is how the loop below ends normally.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tags combine the field number and the wire type as (number << 3) | type: (1 << 3) | 2
          // = 10 is field 1 in length-delimited form. readStringRequireUtf8 throws
          // InvalidProtocolBufferException on invalid UTF-8 rather than storing bad text.
          case 10: {
            String s = input.readStringRequireUtf8();

            projectKey_ = s;
            break;
          }
          // (2 << 3) | 2 = 18, the length-delimited branchKey field.
          case 18: {
            String s = input.readStringRequireUtf8();

            branchKey_ = s;
            break;
          }
          // (3 << 3) | 0 = 24, a varint. The raw number is stored without checking it against the
          // enum, so a value of 9 is kept: getTypeValue returns 9 and getType returns
          // UNRECOGNIZED.
          case 24: {
            int rawValue = input.readEnum();

            type_ = rawValue;
            break;
          }
          // (4 << 3) | 2 = 34, the length-delimited value field.
          case 34: {
            String s = input.readStringRequireUtf8();

            value_ = s;
            break;
          }
          // (5 << 3) | 0 = 40, the varint inherited flag; readBool treats any nonzero varint as
          // true.
          case 40: {

            inherited_ = input.readBool();
            break;
          }
          // (6 << 3) | 2 = 50, the length-delimited effectiveValue field.
          case 50: {
            String s = input.readStringRequireUtf8();

            effectiveValue_ = s;
            break;
          }
          // Every other tag lands here, including a known field number sent with a different wire
          // type, such as tag 8 for field 1 as a varint; it is stored as an unknown field. A false
          // return means an end-group tag was read, which also stops the loop.
          default: {
            if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so callers such as Builder.mergeFrom
      // can keep the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped so that the constructor reports only
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new InvalidProtocolBufferException(
              e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even an unfinished message has its unknown fields set
      // and frozen.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The message's descriptor, the first message type of the file descriptor, assigned in the
   * static block at the bottom.
   */
  public static final Descriptors.Descriptor
  getDescriptor() {
    return NewCodePeriods.internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor;
  }

  /**
   * ensureFieldAccessorsInitialized binds the reflective accessors on first use, matching the
   * names in the static accessor table (ProjectKey, BranchKey and so on) to the getter and setter
   * methods of this class and its Builder.
   */
  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return NewCodePeriods.internal_static_sonarqube_ws_batch_ShowWSResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    ShowWSResponse.class, ShowWSResponse.Builder.class);
  }

  public static final int PROJECTKEY_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString; parsing stores a String, and each of the two
   * getters below replaces it with the form it returns. It is volatile so that the swapped-in form
   * written by one thread is seen whole by others; both forms stand for the same text.
   */
  private volatile Object projectKey_;
    /**
     * <code>string projectKey = 1;</code>
     * @return The projectKey.
     */
    public String getProjectKey() {
      // If the field currently holds bytes, they are decoded once and the String replaces them, so
      // later calls return the cached String directly.
      Object ref = projectKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
              (ByteString) ref;
      String s = bs.toStringUtf8();
      projectKey_ = s;
      return s;
    }
  }
    /**
     * <code>string projectKey = 1;</code>
     * @return The bytes for projectKey.
     */
    public ByteString
        getProjectKeyBytes() {
      // The reverse conversion: a String is encoded to UTF-8 once and cached, which writeTo and
      // getSerializedSize benefit from, since both call this before writing.
      Object ref = projectKey_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        projectKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

  public static final int BRANCHKEY_FIELD_NUMBER = 2;
  /**
   * Same String-or-ByteString storage and lazy conversion as projectKey_.
   */
  private volatile Object branchKey_;
    /**
     * <code>string branchKey = 2;</code>
     * @return The branchKey.
     */
    public String getBranchKey() {
      // Decodes and caches a ByteString the same way as getProjectKey.
      Object ref = branchKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
              (ByteString) ref;
      String s = bs.toStringUtf8();
      branchKey_ = s;
      return s;
    }
  }
    /**
     * <code>string branchKey = 2;</code>
     * @return The bytes for branchKey.
     */
    public ByteString
        getBranchKeyBytes() {
      // Encodes and caches a String the same way as getProjectKeyBytes.
      Object ref = branchKey_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        branchKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

  public static final int TYPE_FIELD_NUMBER = 3;
  /**
   * Raw wire number of the type, kept as an int so numbers not known to NewCodePeriodType survive
   * parsing and re-serialization.
   */
  private int type_;
    /**
     * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
     * @return The enum numeric value on the wire for type.
     */
    @Override public int getTypeValue() {
    return type_;
  }
    /**
     * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
     * @return The type.
     */
    @Override public NewCodePeriodType getType() {
      // Maps the raw number through the deprecated valueOf, which is forNumber, and reports
      // UNRECOGNIZED instead of null, so callers never get null; the raw number stays available
      // through getTypeValue.
      @SuppressWarnings("deprecation")
      NewCodePeriodType result = NewCodePeriodType.valueOf(type_);
      return result == null ? NewCodePeriodType.UNRECOGNIZED : result;
    }

  public static final int VALUE_FIELD_NUMBER = 4;
  /**
   * Same String-or-ByteString storage as projectKey_.
   */
  private volatile Object value_;
    /**
     * <code>string value = 4;</code>
     * @return The value.
     */
    @Override
    public String getValue() {
      // Decodes and caches a ByteString the same way as getProjectKey.
      Object ref = value_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
              (ByteString) ref;
      String s = bs.toStringUtf8();
      value_ = s;
      return s;
    }
  }
    /**
     * <code>string value = 4;</code>
     * @return The bytes for value.
     */
    @Override
    public ByteString
        getValueBytes() {
      // Encodes and caches a String the same way as getProjectKeyBytes.
      Object ref = value_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        value_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

  public static final int INHERITED_FIELD_NUMBER = 5;
  private boolean inherited_;
    /**
     * <code>bool inherited = 5;</code>
     * @return The inherited.
     */
    @Override
    public boolean getInherited() {
    return inherited_;
  }

  public static final int EFFECTIVEVALUE_FIELD_NUMBER = 6;
  /**
   * Same String-or-ByteString storage as projectKey_.
   */
  private volatile Object effectiveValue_;
    /**
     * <code>string effectiveValue = 6;</code>
     * @return The effectiveValue.
     */
    @Override
    public String getEffectiveValue() {
      // Decodes and caches a ByteString the same way as getProjectKey.
      Object ref = effectiveValue_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
              (ByteString) ref;
      String s = bs.toStringUtf8();
      effectiveValue_ = s;
      return s;
    }
  }
    /**
     * <code>string effectiveValue = 6;</code>
     * @return The bytes for effectiveValue.
     */
    @Override
    public ByteString
        getEffectiveValueBytes() {
      // Encodes and caches a String the same way as getProjectKeyBytes.
      Object ref = effectiveValue_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        effectiveValue_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

  /**
   * Cache for isInitialized: -1 not yet computed, 1 true, 0 false. This message has no required
   * fields, so the check below only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending number order, then the unknown fields. Following proto3 rules, a
   * field equal to its default is skipped, so an empty string, type 0 or a false flag produces no
   * bytes. Each emptiness check also converts the string field to its ByteString form as a side
   * effect.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!getProjectKeyBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, projectKey_);
    }
    if (!getBranchKeyBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, branchKey_);
    }
    // Type 0 is never written, so a message whose type is UNKNOWN and one with no type at all
    // produce the same bytes.
    if (type_ != NewCodePeriodType.UNKNOWN.getNumber()) {
      output.writeEnum(3, type_);
    }
    if (!getValueBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, value_);
    }
    // Only true is written; false is the default and is left out.
    if (inherited_ != false) {
      output.writeBool(5, inherited_);
    }
    if (!getEffectiveValueBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, effectiveValue_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * Computes the byte count that writeTo produces and caches it in memoizedSize, which starts at
   * -1. It must skip exactly the same fields as writeTo, because delimited writers use this number
   * as the length prefix. For example, a message with only projectKey "ab" is 1 tag byte + 1
   * length byte + 2 data bytes = 4.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getProjectKeyBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, projectKey_);
    }
    if (!getBranchKeyBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, branchKey_);
    }
    if (type_ != NewCodePeriodType.UNKNOWN.getNumber()) {
      size += CodedOutputStream
              .computeEnumSize(3, type_);
    }
    if (!getValueBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, value_);
    }
    if (inherited_ != false) {
      size += CodedOutputStream
              .computeBoolSize(5, inherited_);
    }
    if (!getEffectiveValueBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, effectiveValue_);
    }
    // Unknown fields count toward the size because writeTo writes them back out.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares field values, not stored representations: strings go through the String getters, so
   * one message holding bytes and another holding a String for the same text are equal. The type
   * is compared by raw number, so two different unrecognized numbers are unequal even though both
   * report UNRECOGNIZED.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Any other kind of object is handed to the superclass, which compares through descriptors.
    if (!(obj instanceof ShowWSResponse)) {
      return super.equals(obj);
    }
    ShowWSResponse other = (ShowWSResponse) obj;

    if (!getProjectKey()
            .equals(other.getProjectKey())) return false;
    if (!getBranchKey()
            .equals(other.getBranchKey())) return false;
    if (type_ != other.type_) return false;
    if (!getValue()
            .equals(other.getValue())) return false;
    if (getInherited()
            != other.getInherited()) return false;
    if (!getEffectiveValue()
            .equals(other.getEffectiveValue())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that happens to come out
   * as 0 is simply recomputed on each call. Every field is mixed in even when it holds its
   * default, and the same decoded values are used as in equals, so equal messages hash alike.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + PROJECTKEY_FIELD_NUMBER;
    hash = (53 * hash) + getProjectKey().hashCode();
    hash = (37 * hash) + BRANCHKEY_FIELD_NUMBER;
    hash = (53 * hash) + getBranchKey().hashCode();
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    hash = (53 * hash) + type_;
    hash = (37 * hash) + VALUE_FIELD_NUMBER;
    hash = (53 * hash) + getValue().hashCode();
    hash = (37 * hash) + INHERITED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
            getInherited());
    hash = (37 * hash) + EFFECTIVEVALUE_FIELD_NUMBER;
    hash = (53 * hash) + getEffectiveValue().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte-array forms all delegate to PARSER and report bad input as
   * InvalidProtocolBufferException.
   */
  public static ShowWSResponse parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ShowWSResponse parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ShowWSResponse parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ShowWSResponse parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ShowWSResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ShowWSResponse parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream forms go through parseWithIOException, which lets a plain I/O failure on the stream
   * surface as IOException rather than as a protocol error.
   */
  public static ShowWSResponse parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static ShowWSResponse parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages
   * written one after another can be read back from a single stream.
   */
  public static ShowWSResponse parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
  }
  public static ShowWSResponse parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from a stream the caller has already positioned; the parse stops at the end of that
   * stream or at its current limit.
   */
  public static ShowWSResponse parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static ShowWSResponse parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the shared empty instance; toBuilder gives it a blank Builder without merging
   * anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Produces a builder holding the prototype's non-default fields and unknown fields, through the
   * merge rules of mergeFrom(ShowWSResponse).
   */
  public static Builder newBuilder(ShowWSResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * For the default instance a merge would copy nothing, so a blank Builder is returned directly;
   * any other message is merged into a new Builder.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder nested under a parent builder, so that its edits are reported to the parent
   * through onChanged.
   */
  @Override
  protected Builder newBuilderForType(
          BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code sonarqube.ws.batch.ShowWSResponse}
   */
  public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          ShowWSResponseOrBuilder {
      /**
       * The same descriptor as the message's, so reflective calls on the Builder see the same
       * fields.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor;
    }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ShowWSResponse_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      ShowWSResponse.class, ShowWSResponse.Builder.class);
    }

    // Construct using org.lornelio.ws.NewCodePeriods.ShowWSResponse.newBuilder()
    private Builder() {
      // Hook for the runtime's alwaysUseFieldBuilders flag; this message has only scalar and
      // string fields, so it has nothing to prepare.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * The branch is empty because there is no nested message field that would need a field
     * builder.
     */
    private void maybeForceBuilderInitialization() {
        if (ShowWSResponse
                .alwaysUseFieldBuilders) {
      }
    }
    /**
     * super.clear drops the unknown fields; the lines below reset every field to the same defaults
     * the message's no-argument constructor uses.
     */
    @Override
    public Builder clear() {
      super.clear();
      projectKey_ = "";

      branchKey_ = "";

      type_ = 0;

      value_ = "";

      inherited_ = false;

      effectiveValue_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor;
    }

    @Override
    public ShowWSResponse getDefaultInstanceForType() {
      return ShowWSResponse.getDefaultInstance();
    }

    /**
     * isInitialized on the built message always returns true here, so the exception is never
     * thrown and build behaves like buildPartial.
     */
    @Override
    public ShowWSResponse build() {
      ShowWSResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each field reference, String or ByteString, into a new message. Both kinds are
     * immutable, so the message and the builder may share them and the builder can keep being
     * edited and reused afterwards.
     */
    @Override
    public ShowWSResponse buildPartial() {
      ShowWSResponse result = new ShowWSResponse(this);
      result.projectKey_ = projectKey_;
      result.branchKey_ = branchKey_;
      result.type_ = type_;
      result.value_ = value_;
      result.inherited_ = inherited_;
      result.effectiveValue_ = effectiveValue_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
            Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A ShowWSResponse takes the typed fast path; any other message is merged field by field
     * through descriptors.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ShowWSResponse) {
        return mergeFrom((ShowWSResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Proto3 merge: only fields of other that differ from their defaults overwrite this builder.
     * For example, merging an other with branchKey "" and value "x" into a builder with branchKey
     * "main" leaves "main" and sets value to "x". A false inherited flag in other never clears a
     * true one here, and unknown fields are merged rather than replaced.
     */
    public Builder mergeFrom(ShowWSResponse other) {
      // Merging the shared empty instance cannot change anything, so it returns at once, by
      // identity.
      if (other == ShowWSResponse.getDefaultInstance()) return this;
      if (!other.getProjectKey().isEmpty()) {
        projectKey_ = other.projectKey_;
        onChanged();
      }
      if (!other.getBranchKey().isEmpty()) {
        branchKey_ = other.branchKey_;
        onChanged();
      }
      // A raw number is copied as is, so an unrecognized type number from other survives the
      // merge.
      if (other.type_ != 0) {
        setTypeValue(other.getTypeValue());
      }
      if (!other.getValue().isEmpty()) {
        value_ = other.value_;
        onChanged();
      }
      if (other.getInherited() != false) {
        setInherited(other.getInherited());
      }
      if (!other.getEffectiveValue().isEmpty()) {
        effectiveValue_ = other.effectiveValue_;
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * No field is required, so a Builder is always complete.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message from the stream and merges it in. On a parse error the partial
     * message is taken from the exception, merged in the finally block and the error is then
     * rethrown, so the builder keeps every field read before the failure; unwrapIOException
     * rethrows the underlying IOException when that was the cause.
     */
    @Override
    public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      ShowWSResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ShowWSResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder copy of the field, also stored as either a String or a ByteString; it is not
     * volatile because a Builder is not meant to be shared between threads.
     */
    private Object projectKey_ = "";
      /**
       * <code>string projectKey = 1;</code>
       * @return The projectKey.
       */
      public String getProjectKey() {
        // Decodes a ByteString once and caches the String, as the message's getter does.
        Object ref = projectKey_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          projectKey_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string projectKey = 1;</code>
       * @return The bytes for projectKey.
       */
      public ByteString
          getProjectKeyBytes() {
        // Encodes a String once and caches the ByteString.
        Object ref = projectKey_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
          projectKey_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string projectKey = 1;</code>
       * @param value The projectKey to set.
       * @return This builder for chaining.
       */
      public Builder setProjectKey(
              String value) {
        // Null is rejected; an empty string is accepted and has the same effect as
        // clearProjectKey, because the default empty string is not written.
        if (value == null) {
    throw new NullPointerException();
  }

        projectKey_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string projectKey = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearProjectKey() {

        // Takes the default from the shared empty instance, which is the empty string.
        projectKey_ = getDefaultInstance().getProjectKey();
        onChanged();
        return this;
      }
      /**
       * <code>string projectKey = 1;</code>
       * @param value The bytes for projectKey to set.
       * @return This builder for chaining.
       */
      public Builder setProjectKeyBytes(
              ByteString value) {
        // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
        // UTF-8, so the builder never holds text that readStringRequireUtf8 would later refuse
        // when parsing.
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        projectKey_ = value;
        onChanged();
        return this;
      }

    /**
     * Same String-or-ByteString storage as the builder's projectKey_.
     */
    private Object branchKey_ = "";
      /**
       * <code>string branchKey = 2;</code>
       * @return The branchKey.
       */
      public String getBranchKey() {
        // Same lazy decode and cache as the builder's getProjectKey.
        Object ref = branchKey_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          branchKey_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string branchKey = 2;</code>
       * @return The bytes for branchKey.
       */
      public ByteString
          getBranchKeyBytes() {
        // Same lazy encode and cache as the builder's getProjectKeyBytes.
        Object ref = branchKey_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
          branchKey_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string branchKey = 2;</code>
       * @param value The branchKey to set.
       * @return This builder for chaining.
       */
      public Builder setBranchKey(
              String value) {
        // Null is rejected; an empty string equals the default and is therefore not serialized.
        if (value == null) {
    throw new NullPointerException();
  }

        branchKey_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string branchKey = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearBranchKey() {

        // Resets to the empty string taken from the shared empty instance.
        branchKey_ = getDefaultInstance().getBranchKey();
        onChanged();
        return this;
      }
      /**
       * <code>string branchKey = 2;</code>
       * @param value The bytes for branchKey to set.
       * @return This builder for chaining.
       */
      public Builder setBranchKeyBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Invalid UTF-8 is refused with IllegalArgumentException before it is stored.
        checkByteStringIsUtf8(value);

        branchKey_ = value;
        onChanged();
        return this;
      }

    /**
     * Raw enum number, 0 by default.
     */
    private int type_ = 0;
      /**
       * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
       * @return The enum numeric value on the wire for type.
       */
      @Override public int getTypeValue() {
      return type_;
    }
      /**
       * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
       * @param value The enum numeric value on the wire for type to set.
       * @return This builder for chaining.
       */
      public Builder setTypeValue(int value) {

        // Stores any int without checking it against the enum; for example setTypeValue(9) keeps
        // 9, getType then returns UNRECOGNIZED, and 9 is written out as is.
        type_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
       * @return The type.
       */
      @Override
      public NewCodePeriodType getType() {
        // Same conversion as the message's getType: an unmapped number reports UNRECOGNIZED rather
        // than null.
        @SuppressWarnings("deprecation")
        NewCodePeriodType result = NewCodePeriodType.valueOf(type_);
        return result == null ? NewCodePeriodType.UNRECOGNIZED : result;
      }
      /**
       * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(NewCodePeriodType value) {
        // Null is rejected here, and UNRECOGNIZED is rejected by getNumber, which throws
        // IllegalArgumentException, so only the five declared constants can be set this way.
        if (value == null) {
          throw new NullPointerException();
        }

        type_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.sonarqube.ws.batch.NewCodePeriodType type = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearType() {

        // 0 is UNKNOWN, the default, which writeTo leaves out.
        type_ = 0;
        onChanged();
        return this;
      }

    /**
     * Same String-or-ByteString storage as the builder's projectKey_.
     */
    private Object value_ = "";
      /**
       * <code>string value = 4;</code>
       * @return The value.
       */
      public String getValue() {
        // Same lazy decode and cache as the builder's getProjectKey.
        Object ref = value_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          value_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string value = 4;</code>
       * @return The bytes for value.
       */
      public ByteString
          getValueBytes() {
        // Same lazy encode and cache as the builder's getProjectKeyBytes.
        Object ref = value_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
          value_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string value = 4;</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(
              String value) {
        // Null is rejected; an empty string equals the default and is therefore not serialized.
        if (value == null) {
    throw new NullPointerException();
  }

        value_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string value = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {

        // Resets to the empty string taken from the shared empty instance.
        value_ = getDefaultInstance().getValue();
        onChanged();
        return this;
      }
      /**
       * <code>string value = 4;</code>
       * @param value The bytes for value to set.
       * @return This builder for chaining.
       */
      public Builder setValueBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Invalid UTF-8 is refused with IllegalArgumentException before it is stored.
        checkByteStringIsUtf8(value);

        value_ = value;
        onChanged();
        return this;
      }

    private boolean inherited_ ;
      /**
       * <code>bool inherited = 5;</code>
       * @return The inherited.
       */
      @Override
      public boolean getInherited() {
      return inherited_;
    }
      /**
       * <code>bool inherited = 5;</code>
       * @param value The inherited to set.
       * @return This builder for chaining.
       */
      public Builder setInherited(boolean value) {

        // Setting false equals the default, so the flag is then left out when serialized.
        inherited_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool inherited = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearInherited() {

        inherited_ = false;
        onChanged();
        return this;
      }

    /**
     * Same String-or-ByteString storage as the builder's projectKey_.
     */
    private Object effectiveValue_ = "";
      /**
       * <code>string effectiveValue = 6;</code>
       * @return The effectiveValue.
       */
      public String getEffectiveValue() {
        // Same lazy decode and cache as the builder's getProjectKey.
        Object ref = effectiveValue_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          effectiveValue_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string effectiveValue = 6;</code>
       * @return The bytes for effectiveValue.
       */
      public ByteString
          getEffectiveValueBytes() {
        // Same lazy encode and cache as the builder's getProjectKeyBytes.
        Object ref = effectiveValue_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
          effectiveValue_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string effectiveValue = 6;</code>
       * @param value The effectiveValue to set.
       * @return This builder for chaining.
       */
      public Builder setEffectiveValue(
              String value) {
        // Null is rejected; an empty string equals the default and is therefore not serialized.
        if (value == null) {
    throw new NullPointerException();
  }

        effectiveValue_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string effectiveValue = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearEffectiveValue() {

        // Resets to the empty string taken from the shared empty instance.
        effectiveValue_ = getDefaultInstance().getEffectiveValue();
        onChanged();
        return this;
      }
      /**
       * <code>string effectiveValue = 6;</code>
       * @param value The bytes for effectiveValue to set.
       * @return This builder for chaining.
       */
      public Builder setEffectiveValueBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Invalid UTF-8 is refused with IllegalArgumentException before it is stored.
        checkByteStringIsUtf8(value);

        effectiveValue_ = value;
        onChanged();
        return this;
      }
    /**
     * Both unknown-field methods only delegate to the superclass; they are redeclared final with
     * the Builder return type so that call chains keep their type.
     */
    @Override
    public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty message created once during class initialization; newBuilder, toBuilder and
   * mergeFrom compare against it by identity to skip work.
   */
  private static final ShowWSResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ShowWSResponse();
  }

  public static ShowWSResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser for this type. parsePartialFrom only runs the stream constructor, while the
   * public parseFrom forms inherited from AbstractParser also check that the result is
   * initialized, which always holds here.
   */
  private static final Parser<ShowWSResponse>
      PARSER = new AbstractParser<ShowWSResponse>() {
    @Override
    public ShowWSResponse parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ShowWSResponse(input, extensionRegistry);
    }
  };

  /**
   * Gives other code, such as ListWSResponse's stream constructor, the parser for reading nested
   * entries.
   */
  public static Parser<ShowWSResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<ShowWSResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public ShowWSResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }
  /**
   * Read-only view of the repeated entries shared by ListWSResponse and its Builder; the OrBuilder
   * forms let a Builder return live nested builders where it has them.
   */
  public interface ListWSResponseOrBuilder extends
          MessageOrBuilder {

    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    List<ShowWSResponse>
        getNewCodePeriodsList();
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    ShowWSResponse getNewCodePeriods(int index);
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    int getNewCodePeriodsCount();
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    List<? extends ShowWSResponseOrBuilder>
        getNewCodePeriodsOrBuilderList();
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    ShowWSResponseOrBuilder getNewCodePeriodsOrBuilder(
            int index);
  }
  /**
   * Protobuf type {@code sonarqube.ws.batch.ListWSResponse}
   */
  public  static final class ListWSResponse extends
          GeneratedMessageV3 implements
          ListWSResponseOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use ListWSResponse.newBuilder() to construct.
    private ListWSResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
  /**
   * Starts from the shared immutable empty list, so a message with no entries allocates no list of
   * its own.
   */
  private ListWSResponse() {
    newCodePeriods_ = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
          UnusedPrivateParameter unused) {
    return new ListWSResponse();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses a list message. Each tag 10, that is (1 << 3) | 2, holds one length-prefixed
   * ShowWSResponse, read with that type's parser, and entries are appended in wire order, so three
   * such records give a list of size 3. Unmatched tags are kept as unknown fields, as in
   * ShowWSResponse.
   */
  private ListWSResponse(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 records whether this parse has replaced the shared empty list with its own ArrayList.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // The first entry swaps in a new ArrayList, because the shared empty list cannot be
            // added to.
            if ((mutable_bitField0_ & 0x00000001) == 0) {
              newCodePeriods_ = new ArrayList<ShowWSResponse>();
              mutable_bitField0_ |= 0x00000001;
            }
            newCodePeriods_.add(
                    input.readMessage(ShowWSResponse.parser(), extensionRegistry));
            break;
          }
          default: {
            if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
              e).setUnfinishedMessage(this);
    } finally {
      // Freezes the list only if one was created; otherwise the field still holds the immutable
      // empty list. This also runs on failure, so a partial message carries a read-only list too.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        newCodePeriods_ = Collections.unmodifiableList(newCodePeriods_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return NewCodePeriods.internal_static_sonarqube_ws_batch_ListWSResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return NewCodePeriods.internal_static_sonarqube_ws_batch_ListWSResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    ListWSResponse.class, ListWSResponse.Builder.class);
  }

  public static final int NEWCODEPERIODS_FIELD_NUMBER = 1;
  /**
   * Immutable after construction; the getters below hand it out directly, so callers can read it
   * but not change it.
   */
  private List<ShowWSResponse> newCodePeriods_;
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    @Override
    public List<ShowWSResponse> getNewCodePeriodsList() {
    return newCodePeriods_;
  }
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    @Override
    public List<? extends ShowWSResponseOrBuilder>
        getNewCodePeriodsOrBuilderList() {
    return newCodePeriods_;
  }
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    @Override
    public int getNewCodePeriodsCount() {
    return newCodePeriods_.size();
  }
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    @Override
    public ShowWSResponse getNewCodePeriods(int index) {
    return newCodePeriods_.get(index);
  }
    /**
     * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
     */
    @Override
    public ShowWSResponseOrBuilder getNewCodePeriodsOrBuilder(
        int index) {
    return newCodePeriods_.get(index);
  }

  /**
   * Cached the same way as in ShowWSResponse; neither message type has required fields, so it is
   * always true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes each entry as a length-delimited field 1 in list order, then the unknown fields; an
   * empty list contributes no bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    for (int i = 0; i < newCodePeriods_.size(); i++) {
      output.writeMessage(1, newCodePeriods_.get(i));
    }
    unknownFields.writeTo(output);
  }

  /**
   * Sums each entry's full encoding, cached in memoizedSize. computeMessageSize counts the tag,
   * the length varint and the entry's own size, so an entry of 4 bytes adds 1 + 1 + 4 = 6.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < newCodePeriods_.size(); i++) {
      size += CodedOutputStream
              .computeMessageSize(1, newCodePeriods_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * List equality compares entries pairwise and in order, so the same entries in a different order
   * make the messages unequal.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ListWSResponse)) {
      return super.equals(obj);
    }
    ListWSResponse other = (ListWSResponse) obj;

    if (!getNewCodePeriodsList()
            .equals(other.getNewCodePeriodsList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Cached like ShowWSResponse's hash. The list is mixed in only when it has entries, so an empty
   * list hashes exactly like a message without the field.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getNewCodePeriodsCount() > 0) {
      hash = (37 * hash) + NEWCODEPERIODS_FIELD_NUMBER;
      hash = (53 * hash) + getNewCodePeriodsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The byte-oriented forms delegate to PARSER and report bad input as
   * InvalidProtocolBufferException.
   */
  public static ListWSResponse parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListWSResponse parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListWSResponse parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListWSResponse parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListWSResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListWSResponse parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream forms let plain I/O failures surface as IOException.
   */
  public static ListWSResponse parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static ListWSResponse parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so consecutive messages can
   * share one stream.
   */
  public static ListWSResponse parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
  }
  public static ListWSResponse parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ListWSResponse parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static ListWSResponse parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the shared empty instance, which toBuilder turns into a blank Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Produces a builder holding the prototype's entries and unknown fields, through
   * mergeFrom(ListWSResponse).
   */
  public static Builder newBuilder(ListWSResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The empty instance needs no merge; any other message is merged into a new Builder.
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder nested under a parent builder, so its edits are reported to the parent.
   */
  @Override
  protected Builder newBuilderForType(
          BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code sonarqube.ws.batch.ListWSResponse}
   */
  public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          ListWSResponseOrBuilder {
      /**
       * The same descriptor as the message's, so reflection on the Builder sees the same field.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ListWSResponse_descriptor;
    }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ListWSResponse_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      ListWSResponse.class, ListWSResponse.Builder.class);
    }

    // Construct using org.lornelio.ws.NewCodePeriods.ListWSResponse.newBuilder()
    private Builder() {
      // May switch the list to field-builder mode at once, as explained at
      // maybeForceBuilderInitialization.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime flag alwaysUseFieldBuilders is set, the builder moves straight into
     * field-builder mode instead of waiting for a nested builder to be requested.
     */
    private void maybeForceBuilderInitialization() {
        if (ListWSResponse
                .alwaysUseFieldBuilders) {
        getNewCodePeriodsFieldBuilder();
      }
    }
    /**
     * Resets the list in whichever mode is active: in plain-list mode it returns to the shared
     * empty list and clears the ownership bit, and in field-builder mode the field builder empties
     * itself.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (newCodePeriodsBuilder_ == null) {
        newCodePeriods_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        newCodePeriodsBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return NewCodePeriods.internal_static_sonarqube_ws_batch_ListWSResponse_descriptor;
    }

    @Override
    public ListWSResponse getDefaultInstanceForType() {
      return ListWSResponse.getDefaultInstance();
    }

    /**
     * isInitialized on the result always returns true, so the exception is never thrown here.
     */
    @Override
    public ListWSResponse build() {
      ListWSResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * In plain-list mode the builder's list is frozen and handed to the message, and bit 0 is
     * cleared so the next builder edit copies it first. Without clearing the bit a later add would
     * change the list inside the already built message. In field-builder mode the field builder
     * produces the message's list from its entries.
     */
    @Override
    public ListWSResponse buildPartial() {
      ListWSResponse result = new ListWSResponse(this);
      int from_bitField0_ = bitField0_;
      if (newCodePeriodsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          newCodePeriods_ = Collections.unmodifiableList(newCodePeriods_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.newCodePeriods_ = newCodePeriods_;
      } else {
        result.newCodePeriods_ = newCodePeriodsBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
            Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A ListWSResponse takes the typed path; any other message is merged field by field through
     * descriptors.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ListWSResponse) {
        return mergeFrom((ListWSResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Appends other's entries after this builder's, so a builder holding [a] merged with [b, c]
     * holds [a, b, c]. When this side is still empty, other's immutable list is adopted by
     * reference and bit 0 is cleared, so the first later edit copies it and other is never
     * modified.
     */
    public Builder mergeFrom(ListWSResponse other) {
      if (other == ListWSResponse.getDefaultInstance()) return this;
      if (newCodePeriodsBuilder_ == null) {
        if (!other.newCodePeriods_.isEmpty()) {
          if (newCodePeriods_.isEmpty()) {
            newCodePeriods_ = other.newCodePeriods_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureNewCodePeriodsIsMutable();
            newCodePeriods_.addAll(other.newCodePeriods_);
          }
          onChanged();
        }
      } else {
        if (!other.newCodePeriods_.isEmpty()) {
          // In field-builder mode with no entries, the field builder is dropped and other's list
          // is adopted, as in plain-list mode; a new field builder is created only if the runtime
          // flag demands it.
          if (newCodePeriodsBuilder_.isEmpty()) {
            newCodePeriodsBuilder_.dispose();
            newCodePeriodsBuilder_ = null;
            newCodePeriods_ = other.newCodePeriods_;
            bitField0_ = (bitField0_ & ~0x00000001);
            newCodePeriodsBuilder_ =
              ListWSResponse.alwaysUseFieldBuilders ?
                 getNewCodePeriodsFieldBuilder() : null;
          } else {
            // Otherwise the field builder appends other's entries after its own.
            newCodePeriodsBuilder_.addAllMessages(other.newCodePeriods_);
          }
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole list message and merges it in; on a parse error the partial message is still
     * merged in the finally block before the error is rethrown, so entries read before the failure
     * are kept.
     */
    @Override
    public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      ListWSResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ListWSResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0 is set only while newCodePeriods_ is an ArrayList owned by this builder; when it is
     * clear the list may be shared, with a built message or with another message, and must be
     * copied before any change.
     */
    private int bitField0_;

    /**
     * Plain-list storage, used while newCodePeriodsBuilder_ is null; it becomes null once the
     * builder switches to field-builder mode.
     */
    private List<ShowWSResponse> newCodePeriods_ =
      Collections.emptyList();
    /**
     * Copy-on-write step: if the list is not owned, it is copied into a new ArrayList and bit 0 is
     * set, so every later edit changes only this builder's own copy.
     */
    private void ensureNewCodePeriodsIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
        newCodePeriods_ = new ArrayList<ShowWSResponse>(newCodePeriods_);
        bitField0_ |= 0x00000001;
       }
    }

      /**
       * Field-builder storage, created on demand by getNewCodePeriodsFieldBuilder when nested
       * builders are requested; once set, every accessor below takes its second branch.
       */
      private RepeatedFieldBuilderV3<
              ShowWSResponse, ShowWSResponse.Builder, ShowWSResponseOrBuilder> newCodePeriodsBuilder_;

      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public List<ShowWSResponse> getNewCodePeriodsList() {
        // Returns a read-only view in plain-list mode; the view reflects later edits made through
        // this builder.
        if (newCodePeriodsBuilder_ == null) {
          return Collections.unmodifiableList(newCodePeriods_);
        } else {
          return newCodePeriodsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public int getNewCodePeriodsCount() {
        // Counts entries in whichever mode is active.
        if (newCodePeriodsBuilder_ == null) {
          return newCodePeriods_.size();
        } else {
          return newCodePeriodsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public ShowWSResponse getNewCodePeriods(int index) {
        // Reads an entry in whichever mode is active; an index outside the list throws
        // IndexOutOfBoundsException in plain-list mode.
        if (newCodePeriodsBuilder_ == null) {
          return newCodePeriods_.get(index);
        } else {
          return newCodePeriodsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder setNewCodePeriods(
              int index, ShowWSResponse value) {
        // Replaces the entry at index after making the list owned; in plain-list mode null is
        // rejected before any copy is made, and an index outside the list throws
        // IndexOutOfBoundsException.
        if (newCodePeriodsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.set(index, value);
          onChanged();
        } else {
          newCodePeriodsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder setNewCodePeriods(
              int index, ShowWSResponse.Builder builderForValue) {
        // builderForValue is built immediately, so later edits to that builder do not reach the
        // list.
        if (newCodePeriodsBuilder_ == null) {
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.set(index, builderForValue.build());
          onChanged();
        } else {
          newCodePeriodsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder addNewCodePeriods(ShowWSResponse value) {
        // Appends one entry, rejecting null in plain-list mode before the list is copied.
        if (newCodePeriodsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.add(value);
          onChanged();
        } else {
          newCodePeriodsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder addNewCodePeriods(
              int index, ShowWSResponse value) {
        // Inserts at index, shifting later entries right; index may equal the current count, which
        // appends.
        if (newCodePeriodsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.add(index, value);
          onChanged();
        } else {
          newCodePeriodsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder addNewCodePeriods(
              ShowWSResponse.Builder builderForValue) {
        // Builds the given builder now and appends the result, so later edits to that builder are
        // not seen.
        if (newCodePeriodsBuilder_ == null) {
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.add(builderForValue.build());
          onChanged();
        } else {
          newCodePeriodsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder addNewCodePeriods(
              int index, ShowWSResponse.Builder builderForValue) {
        // Builds the given builder now and inserts the result at index.
        if (newCodePeriodsBuilder_ == null) {
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.add(index, builderForValue.build());
          onChanged();
        } else {
          newCodePeriodsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder addAllNewCodePeriods(
              Iterable<? extends ShowWSResponse> values) {
        // Appends every element in iteration order, after making the list owned in plain-list
        // mode.
        if (newCodePeriodsBuilder_ == null) {
          ensureNewCodePeriodsIsMutable();
          AbstractMessageLite.Builder.addAll(
                  values, newCodePeriods_);
          onChanged();
        } else {
          newCodePeriodsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder clearNewCodePeriods() {
        // In plain-list mode it returns to the shared empty list and clears bit 0, so no copy is
        // made until the next edit.
        if (newCodePeriodsBuilder_ == null) {
          newCodePeriods_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          newCodePeriodsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public Builder removeNewCodePeriods(int index) {
        // Removes the entry at index, shifting later entries left, after making the list owned.
        if (newCodePeriodsBuilder_ == null) {
          ensureNewCodePeriodsIsMutable();
          newCodePeriods_.remove(index);
          onChanged();
        } else {
          newCodePeriodsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public ShowWSResponse.Builder getNewCodePeriodsBuilder(
          int index) {
        // Switches this builder to field-builder mode if it is not already in it and returns a
        // live builder for the entry, so edits to that builder appear in the list the next time it
        // is read or built.
        return getNewCodePeriodsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public ShowWSResponseOrBuilder getNewCodePeriodsOrBuilder(
          int index) {
        // Returns the stored message in plain-list mode, or the live builder or message held by
        // the field builder.
        if (newCodePeriodsBuilder_ == null) {
          return newCodePeriods_.get(index);  } else {
          return newCodePeriodsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public List<? extends ShowWSResponseOrBuilder>
           getNewCodePeriodsOrBuilderList() {
        // Read-only in plain-list mode; in field-builder mode the field builder supplies a view
        // that may contain live builders.
        if (newCodePeriodsBuilder_ != null) {
          return newCodePeriodsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(newCodePeriods_);
        }
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public ShowWSResponse.Builder addNewCodePeriodsBuilder() {
        // Appends an empty entry and returns its builder for filling in; this also switches to
        // field-builder mode.
        return getNewCodePeriodsFieldBuilder().addBuilder(
            ShowWSResponse.getDefaultInstance());
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public ShowWSResponse.Builder addNewCodePeriodsBuilder(
          int index) {
        // Inserts an empty entry at index and returns its builder; this also switches to
        // field-builder mode.
        return getNewCodePeriodsFieldBuilder().addBuilder(
            index, ShowWSResponse.getDefaultInstance());
      }
      /**
       * <code>repeated .sonarqube.ws.batch.ShowWSResponse newCodePeriods = 1;</code>
       */
      public List<ShowWSResponse.Builder>
           getNewCodePeriodsBuilderList() {
        // Gives live builders for every entry, which also switches to field-builder mode.
        return getNewCodePeriodsFieldBuilder().getBuilderList();
      }
      /**
       * Lazily switches to field-builder mode. The field builder receives the current list,
       * whether this builder owns it (bit 0) so it knows whether it may change it in place, the
       * parent used for change notification, and isClean. The plain list is then set to null, so
       * no plain-list branch can run against stale data afterwards.
       */
      private RepeatedFieldBuilderV3<
              ShowWSResponse, ShowWSResponse.Builder, ShowWSResponseOrBuilder>
          getNewCodePeriodsFieldBuilder() {
        if (newCodePeriodsBuilder_ == null) {
          newCodePeriodsBuilder_ = new RepeatedFieldBuilderV3<
              ShowWSResponse, ShowWSResponse.Builder, ShowWSResponseOrBuilder>(
                  newCodePeriods_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          newCodePeriods_ = null;
        }
        return newCodePeriodsBuilder_;
      }
    /**
     * Both unknown-field methods only delegate to the superclass; they are redeclared final with
     * the Builder return type so that call chains keep their type.
     */
    @Override
    public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty list message; newBuilder, toBuilder and mergeFrom compare against it by identity.
   */
  private static final ListWSResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ListWSResponse();
  }

  public static ListWSResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser for this type; parsePartialFrom runs the stream constructor, and the public
   * parseFrom forms add the initialization check.
   */
  private static final Parser<ListWSResponse>
      PARSER = new AbstractParser<ListWSResponse>() {
    @Override
    public ListWSResponse parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ListWSResponse(input, extensionRegistry);
    }
  };

  /**
   * Public access to the parser, for example for parsing nested or delimited messages.
   */
  public static Parser<ListWSResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<ListWSResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public ListWSResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  /**
   * Descriptor and accessor-table fields used by both message types and their Builders; all are
   * assigned once in the static block below.
   */
  private static final Descriptors.Descriptor
    internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_sonarqube_ws_batch_ShowWSResponse_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_sonarqube_ws_batch_ListWSResponse_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_sonarqube_ws_batch_ListWSResponse_fieldAccessorTable;

  /**
   * The file descriptor holding both message types and the enum, for reflective use.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema definition held as an escaped string literal;
    // internalBuildGeneratedFileFrom turns it into the file descriptor, and the empty array means
    // it depends on no other files. The static lookups below rely on its message and enum order.
    String[] descriptorData = {
      "\n\027ws-newcodeperiods.proto\022\022sonarqube.ws." +
      "batch\"\246\001\n\016ShowWSResponse\022\022\n\nprojectKey\030\001" +
      " \001(\t\022\021\n\tbranchKey\030\002 \001(\t\0223\n\004type\030\003 \001(\0162%." +
      "sonarqube.ws.batch.NewCodePeriodType\022\r\n\005" +
      "value\030\004 \001(\t\022\021\n\tinherited\030\005 \001(\010\022\026\n\016effecti" +
      "veValue\030\006 \001(\t\"L\n\016ListWSResponse\022:\n\016newCod" +
      "ePeriods\030\001 \003(\0132\".sonarqube.ws.batch.Show" +
      "WSResponse*w\n\021NewCodePeriodType\022\013\n\007UNKNO" +
      "WN\020\000\022\024\n\020PREVIOUS_VERSION\020\001\022\022\n\016NUMBER_OF_" +
      "DAYS\020\002\022\025\n\021SPECIFIC_ANALYSIS\020\003\022\024\n\020REFEREN" +
      "CE_BRANCH\020\004B$\n\020org.sonarqube.wsB\016NewCode" +
      "PeriodsH\001b\006proto3"
    };
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    });
    // The first message type, index 0, backs ShowWSResponse. The accessor table lists field names
    // in field order, and reflection finds the matching getter and setter methods by these names,
    // so renaming a method without updating the list breaks reflective access.
    internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_sonarqube_ws_batch_ShowWSResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_sonarqube_ws_batch_ShowWSResponse_descriptor,
        new String[] { "ProjectKey", "BranchKey", "Type", "Value", "Inherited", "EffectiveValue", });
    // The second message type, index 1, backs ListWSResponse, with one accessor name for its
    // repeated field.
    internal_static_sonarqube_ws_batch_ListWSResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_sonarqube_ws_batch_ListWSResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_sonarqube_ws_batch_ListWSResponse_descriptor,
        new String[] { "NewCodePeriods", });
  }
}
