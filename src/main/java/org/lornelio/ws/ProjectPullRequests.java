/*
 * Defines the protocol buffer message classes for a list of pull requests with their quality
 * status, on the protobuf-java runtime. ListWsResponse holds a repeated PullRequest field, and
 * each PullRequest may hold one nested Status message. Every message class is immutable once
 * built: it tracks which optional fields were set in a bit field, and it keeps text either as a
 * String or as the raw ByteString, converting on first access. Data enters through each type's
 * PARSER, whose private stream constructor reads wire tags into the fields, or through a Builder
 * whose buildPartial copies its state into a new message. writeTo and getSerializedSize turn the
 * present fields back into bytes. The outer class's static block must build the file descriptor
 * and the per-type accessor tables before any descriptor lookup or reflective field access can
 * work.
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import org.sonarqube.ws.Common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class with no instances: the private constructor blocks instantiation, and the content is
 * the nested message types plus the shared descriptor state assigned in the static block at the
 * end.
 */
public final class ProjectPullRequests {
  private ProjectPullRequests() {
  }

  /**
   * Registers nothing: the body is empty, so the registry passed in is left exactly as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Casts to the lite registry type so both overloads end in the same empty method; the cast
   * cannot fail because ExtensionRegistry extends ExtensionRegistryLite.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Read-only view shared by Status and Status.Builder, so code that only reads the quality-gate
   * counts can accept a finished message or a builder still being filled. Each has method reports
   * whether the field was set, which the plain getter cannot show: an unset count reads as 0 and
   * unset text reads as the empty string.
   */
  public interface StatusOrBuilder extends
    // @@protoc_insertion_point(interface_extends:sonarqube.ws.projectpullrequest.Status)
    MessageOrBuilder {

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    boolean hasQualityGateStatus();

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    String getQualityGateStatus();

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    com.google.protobuf.ByteString
      getQualityGateStatusBytes();

    /**
     * <code>optional int64 bugs = 2;</code>
     */
    boolean hasBugs();

    /**
     * <code>optional int64 bugs = 2;</code>
     */
    long getBugs();

    /**
     * <code>optional int64 vulnerabilities = 3;</code>
     */
    boolean hasVulnerabilities();

    /**
     * <code>optional int64 vulnerabilities = 3;</code>
     */
    long getVulnerabilities();

    /**
     * <code>optional int64 codeSmells = 4;</code>
     */
    boolean hasCodeSmells();

    /**
     * <code>optional int64 codeSmells = 4;</code>
     */
    long getCodeSmells();
  }

  /**
   * Protobuf type {@code sonarqube.ws.projectpullrequest.Status}
   */
  public static final class Status extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:sonarqube.ws.projectpullrequest.Status)
    StatusOrBuilder {
    /**
     * Field numbers for the four Status fields. The parser's case labels are these numbers shifted
     * left by three with the wire type in the low bits, so field 1 (length-delimited, type 2)
     * arrives as tag 8 + 2 = 10, and field 4 (varint, type 0) arrives as tag 32.
     */
    public static final int QUALITYGATESTATUS_FIELD_NUMBER = 1;
    public static final int BUGS_FIELD_NUMBER = 2;
    public static final int VULNERABILITIES_FIELD_NUMBER = 3;
    public static final int CODESMELLS_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty Status made by the no-argument constructor: empty text, zero counts, no
     * presence bits. getDefaultInstance returns it, and mergeFrom and toBuilder compare against it
     * by identity to skip work.
     */
    private static final Status DEFAULT_INSTANCE = new Status();
    /**
     * Every static parseFrom overload funnels into this parser. parsePartialFrom runs the stream
     * constructor without an initialization check, and the parser's public parseFrom methods add
     * that check afterwards.
     */
    @SuppressWarnings("all")
    @Deprecated
    public static final Parser<Status> PARSER = new AbstractParser<Status>() {
      @Override
      public Status parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new Status(input, extensionRegistry);
      }
    };
    /**
     * Presence bits for the optional fields: 0x1 qualityGateStatus, 0x2 bugs, 0x4 vulnerabilities,
     * 0x8 codeSmells. A message read with only bugs and codeSmells holds 0x2 | 0x8 = 0xA, so
     * hasBugs and hasCodeSmells return true and the other two has methods return false.
     */
    private int bitField0_;
    /**
     * Holds either a String or the ByteString read from the wire, and the getters swap it to the
     * other form on demand after construction. volatile makes a swapped reference written by one
     * thread visible to readers on other threads.
     */
    private volatile Object qualityGateStatus_;
    private long bugs_;
    private long vulnerabilities_;
    private long codeSmells_;

    // Use Status.newBuilder() to construct.
    private Status(GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial; the superclass takes the builder's unknown fields here, and
      // buildPartial then writes the field values straight into the new object.
      super(builder);
    }

    private Status() {
      // Only the text field needs a value here: the long fields already start at 0 and bitField0_
      // at 0, so the object reads as an empty message with no field present.
      qualityGateStatus_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
      UnusedPrivateParameter unused) {
      // Gives the runtime a fresh empty Status when it needs a new instance of this type.
      return new Status();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Returns the set filled in by the parser or taken from the builder; fields whose numbers
      // this type does not know survive here and are written back out by writeTo.
      return unknownFields;
    }

    private Status(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      // Starts from the empty defaults, so any field absent from the input keeps its default value
      // and a cleared presence bit.
      this();
      // A null registry is rejected before any bytes are read from the input.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      int mutable_bitField0_ = 0;
      // Collects fields whose tags match none of the cases below, so they can be written back out
      // unchanged on serialization.
      UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        // Reads one tag at a time until the input ends (readTag returns 0) or parseUnknownField
        // reports an end-group tag. Fields may arrive in any order and may repeat.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Any tag not listed lands here and is kept in unknownFields rather than failing the
              // parse, including a known field sent with another wire type: field 2 sent
              // length-delimited arrives as tag 18, not 16.
              if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The raw bytes are kept without a UTF-8 check; decoding is put off until
              // getQualityGateStatus is first called.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              qualityGateStatus_ = bs;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              // A repeated occurrence overwrites the earlier value, so input carrying bugs=3 and
              // then bugs=7 leaves the message with 7. The same holds for the other scalar and
              // text fields.
              bugs_ = input.readInt64();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              vulnerabilities_ = input.readInt64();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              codeSmells_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, so callers such as
        // Builder.mergeFrom can keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped in the protobuf exception type, so this constructor
        // throws only InvalidProtocolBufferException, still carrying the partial message.
        throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message attached to an exception
        // has a usable unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Reading this static field triggers initialization of the outer class, so its static block
      // has already built the descriptor by the time a value is returned.
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_Status_descriptor;
    }

    public static Status parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
      // Each byte-source overload parses its whole input as one Status and throws
      // InvalidProtocolBufferException for malformed data; the registry variants only pass the
      // registry through to the stream constructor.
      return PARSER.parseFrom(data);
    }

    public static Status parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Status parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Status parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Status parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Status parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Status parseFrom(InputStream input)
      throws IOException {
      // Stream variants go through parseWithIOException: an I/O failure that the parser wrapped is
      // unwrapped and rethrown as the original IOException, while malformed data still throws
      // InvalidProtocolBufferException, itself an IOException.
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static Status parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Status parseDelimitedFrom(InputStream input)
      throws IOException {
      // Reads a varint length prefix first and parses only that many bytes, so several messages
      // can be read one after another from a single stream. It returns null when the stream is
      // already at its end before the prefix.
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }

    public static Status parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Status parseFrom(
      CodedInputStream input)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static Status parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Status.Builder newBuilder() {
      // Starts from the default instance, whose toBuilder hands back a blank builder without
      // merging anything.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Status.Builder newBuilder(Status prototype) {
      // Copies each field that is present in prototype into a fresh builder; absent fields stay
      // unset rather than being copied across as defaults.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Status getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Status> parser() {
      return PARSER;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the accessor table to the Status and Builder classes on first use; reflective paths
      // such as setField and the descriptor-driven mergeFrom depend on it.
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_Status_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          Status.class, Status.Builder.class);
    }

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    public boolean hasQualityGateStatus() {
      // Tests presence, not content: text explicitly set to the empty string reports true, unset
      // text reports false, and getQualityGateStatus returns "" for both.
      return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    public String getQualityGateStatus() {
      // Returns the cached String if there is one. Otherwise it decodes the stored bytes as UTF-8
      // and caches the result only when the bytes are valid UTF-8. Invalid input is therefore
      // decoded again on every call, and the original bytes stay available from
      // getQualityGateStatusBytes.
      Object ref = qualityGateStatus_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          qualityGateStatus_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string qualityGateStatus = 1;</code>
     */
    public com.google.protobuf.ByteString
    getQualityGateStatusBytes() {
      // Encodes a cached String to UTF-8 and stores the ByteString in its place, so later byte
      // access and serialization reuse one encoding; the next getQualityGateStatus call decodes
      // and caches the String again.
      Object ref = qualityGateStatus_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        qualityGateStatus_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional int64 bugs = 2;</code>
     */
    public boolean hasBugs() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <code>optional int64 bugs = 2;</code>
     */
    public long getBugs() {
      // Returns 0 both when bugs is absent and when it was set to 0; hasBugs is the only way to
      // tell these apart.
      return bugs_;
    }

    /**
     * <code>optional int64 vulnerabilities = 3;</code>
     */
    public boolean hasVulnerabilities() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <code>optional int64 vulnerabilities = 3;</code>
     */
    public long getVulnerabilities() {
      return vulnerabilities_;
    }

    /**
     * <code>optional int64 codeSmells = 4;</code>
     */
    public boolean hasCodeSmells() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    /**
     * <code>optional int64 codeSmells = 4;</code>
     */
    public long getCodeSmells() {
      return codeSmells_;
    }

    /**
     * Caches the result of isInitialized, with -1 meaning not yet checked. Status has no required
     * fields, so the first call stores 1 and every later call returns true at once.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      // The byte is read into a local once, so the two tests below see the same value.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      // Writes only the fields whose presence bit is set, in ascending field number. writeString
      // accepts either representation of the text field, so no decoding is needed to serialize it.
      if (((bitField0_ & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, qualityGateStatus_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt64(2, bugs_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt64(3, vulnerabilities_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeInt64(4, codeSmells_);
      }
      // Unknown fields captured by the parser go last, so a message round-trips fields that this
      // type does not declare.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Computes the byte count once and caches it in memoizedSize, where -1 means not yet
      // computed; a built Status never changes, so the cache stays valid. Each present long costs
      // one tag byte plus its varint: bugs=5 alone adds 2 bytes, while a negative value takes a
      // 10-byte varint and adds 11.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(1, qualityGateStatus_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        // Longs are sized as int64 varints, matching the readInt64 calls in the parser and the
        // writeInt64 calls in writeTo.
        size += CodedOutputStream
          .computeInt64Size(2, bugs_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(3, vulnerabilities_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(4, codeSmells_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Compares presence before values, so a Status with bugs explicitly 0 is not equal to one
      // with bugs unset, even though getBugs returns 0 for both. Objects of other types go to the
      // superclass comparison.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Status)) {
        return super.equals(obj);
      }
      Status other = (Status) obj;

      // Each field is compared only when both sides have it present; when both lack it, the stored
      // defaults are ignored.
      if (hasQualityGateStatus() != other.hasQualityGateStatus()) {
        return false;
      }
      if (hasQualityGateStatus()) {
        if (!getQualityGateStatus()
          .equals(other.getQualityGateStatus())) {
          return false;
        }
      }
      if (hasBugs() != other.hasBugs()) {
        return false;
      }
      if (hasBugs()) {
        if (getBugs()
          != other.getBugs()) {
          return false;
        }
      }
      if (hasVulnerabilities() != other.hasVulnerabilities()) {
        return false;
      }
      if (hasVulnerabilities()) {
        if (getVulnerabilities()
          != other.getVulnerabilities()) {
          return false;
        }
      }
      if (hasCodeSmells() != other.hasCodeSmells()) {
        return false;
      }
      if (hasCodeSmells()) {
        if (getCodeSmells()
          != other.getCodeSmells()) {
          return false;
        }
      }
      // Unknown fields must match as well, so two messages with the same known fields but
      // different extra wire data are unequal.
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Returns the cached value when memoizedHashCode is nonzero; 0 stands for not yet computed.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts at 41 and mixes in the descriptor hash, then, for each present field, 37 times the
      // running value plus the field number and 53 times that plus the value's hash.
      // Internal.hashLong folds the two halves of a long, so bugs=5 contributes 5. Unset fields
      // add nothing, which keeps hashCode in step with equals.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasQualityGateStatus()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getQualityGateStatus().hashCode();
      }
      if (hasBugs()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + Internal.hashLong(
          getBugs());
      }
      if (hasVulnerabilities()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + Internal.hashLong(
          getVulnerabilities());
      }
      if (hasCodeSmells()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + Internal.hashLong(
          getCodeSmells());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public Status.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public Status.Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a blank builder; any other message is
      // merged field by field into a new builder, and later builder edits never touch this
      // message.
      return this == DEFAULT_INSTANCE
        ? new Status.Builder() : new Status.Builder().mergeFrom(this);
    }

    @Override
    protected Status.Builder newBuilderForType(
      BuilderParent parent) {
      // A builder made with a parent reports changes to that parent through onChanged; an
      // enclosing PullRequest builder relies on this to learn that its nested status was edited.
      Status.Builder builder = new Status.Builder(parent);
      return builder;
    }

    @Override
    public Parser<Status> getParserForType() {
      return PARSER;
    }

    @Override
    public Status getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code sonarqube.ws.projectpullrequest.Status}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<Status.Builder> implements
      // @@protoc_insertion_point(builder_implements:sonarqube.ws.projectpullrequest.Status)
      StatusOrBuilder {
      /**
       * Same bit layout as the message's bitField0_; buildPartial carries each bit across to the
       * built message.
       */
      private int bitField0_;

      /**
       * Starts empty and, like the message field, may hold a String or a ByteString; mergeFrom
       * copies the other message's stored object as it is.
       */
      private Object qualityGateStatus_ = "";

      private long bugs_;

      private long vulnerabilities_;

      private long codeSmells_;

      // Construct using org.lornelio.ws.ProjectPullRequests.Status.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
        BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_Status_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_Status_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            Status.class, Status.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (Status.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Status.Builder clear() {
        // super.clear drops the unknown fields first; then every field returns to its default and
        // its presence bit is cleared, so the builder afterwards builds a message equal to the
        // default instance.
        super.clear();
        qualityGateStatus_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        bugs_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        vulnerabilities_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        codeSmells_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_Status_descriptor;
      }

      @Override
      public Status getDefaultInstanceForType() {
        return Status.getDefaultInstance();
      }

      @Override
      public Status build() {
        // buildPartial's result passes this check in every case, since Status declares no required
        // fields, so build returns the same message buildPartial would.
        Status result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Status buildPartial() {
        // Creates the message from this builder, then copies the values across and rebuilds the
        // presence bits one by one into to_bitField0_. A builder holding bugs and codeSmells
        // yields 0xA in the message.
        Status result = new Status(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        // The text field is copied whatever its bit, while each long below is copied only when its
        // bit is set; an unset long therefore stays 0 in the message.
        result.qualityGateStatus_ = qualityGateStatus_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.bugs_ = bugs_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.vulnerabilities_ = vulnerabilities_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.codeSmells_ = codeSmells_;
          to_bitField0_ |= 0x00000008;
        }
        result.bitField0_ = to_bitField0_;
        // onBuilt marks this builder clean when it has a parent, so the next onChanged call tells
        // the parent that its built result is out of date.
        onBuilt();
        return result;
      }

      @Override
      public Status.Builder clone() {
        return super.clone();
      }

      /**
       * These overrides only narrow the return type to Status.Builder so reflective edits can be
       * chained; each defers to the superclass, which works through the accessor table.
       */
      @Override
      public Status.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }

      @Override
      public Status.Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Status.Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Status.Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public Status.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Status.Builder mergeFrom(Message other) {
        // Another Status takes the typed merge; any other message goes to the superclass's
        // descriptor-driven merge, which rejects a message of a different type.
        if (other instanceof Status) {
          return mergeFrom((Status) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Status.Builder mergeFrom(Status other) {
        // Merging the shared default instance changes nothing, so it returns early without calling
        // onChanged.
        if (other == Status.getDefaultInstance()) {
          return this;
        }
        if (other.hasQualityGateStatus()) {
          bitField0_ |= 0x00000001;
          // Copies each field present in other, overwriting this builder's value, and leaves
          // absent fields alone. A builder with bugs=3 and codeSmells=1 merged with a Status
          // carrying only bugs=7 ends with bugs=7 and codeSmells=1. The text object is taken as it
          // is, String or ByteString, with no decoding.
          qualityGateStatus_ = other.qualityGateStatus_;
          onChanged();
        }
        if (other.hasBugs()) {
          setBugs(other.getBugs());
        }
        if (other.hasVulnerabilities()) {
          setVulnerabilities(other.getVulnerabilities());
        }
        if (other.hasCodeSmells()) {
          setCodeSmells(other.getCodeSmells());
        }
        // Unknown fields from other are merged into this builder's set, so data from both sources
        // survives the next build.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Always true because Status declares no required fields; build therefore never throws an
        // uninitialized-message error for this type.
        return true;
      }

      @Override
      public Status.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        // Parses a whole message from the stream and merges it into this builder.
        Status parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Status) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the parse failure wraps
          // one, otherwise the protobuf exception itself.
          throw e.unwrapIOException();
        } finally {
          // Runs even after a failure, so the fields read before the error are merged and the
          // builder may hold a partial result when the call throws.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public boolean hasQualityGateStatus() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public String getQualityGateStatus() {
        // Same decode-and-cache scheme as the message getter, with the cached String written into
        // the builder's own field.
        Object ref = qualityGateStatus_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            qualityGateStatus_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public com.google.protobuf.ByteString
      getQualityGateStatusBytes() {
        Object ref = qualityGateStatus_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          qualityGateStatus_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public Status.Builder setQualityGateStatus(
        String value) {
        // null is rejected with NullPointerException before any state changes; an empty string is
        // accepted and still marks the field present.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        qualityGateStatus_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public Status.Builder clearQualityGateStatus() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's value, the empty string, and clears the presence bit,
        // so hasQualityGateStatus returns false afterwards.
        qualityGateStatus_ = getDefaultInstance().getQualityGateStatus();
        onChanged();
        return this;
      }

      /**
       * <code>optional string qualityGateStatus = 1;</code>
       */
      public Status.Builder setQualityGateStatusBytes(
        com.google.protobuf.ByteString value) {
        // Stores the bytes without a UTF-8 check; getQualityGateStatus decodes them later and
        // skips caching when they are not valid.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        qualityGateStatus_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 bugs = 2;</code>
       */
      public boolean hasBugs() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      /**
       * <code>optional int64 bugs = 2;</code>
       */
      public long getBugs() {
        return bugs_;
      }

      /**
       * <code>optional int64 bugs = 2;</code>
       */
      public Status.Builder setBugs(long value) {
        // Any long is accepted, 0 and negative values included, and the presence bit is set even
        // for 0, so writeTo emits the field.
        bitField0_ |= 0x00000002;
        bugs_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 bugs = 2;</code>
       */
      public Status.Builder clearBugs() {
        // Clearing drops the presence bit and resets the value to 0, so writeTo omits bugs from
        // the output.
        bitField0_ = (bitField0_ & ~0x00000002);
        bugs_ = 0L;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 vulnerabilities = 3;</code>
       */
      public boolean hasVulnerabilities() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      /**
       * <code>optional int64 vulnerabilities = 3;</code>
       */
      public long getVulnerabilities() {
        return vulnerabilities_;
      }

      /**
       * <code>optional int64 vulnerabilities = 3;</code>
       */
      public Status.Builder setVulnerabilities(long value) {
        bitField0_ |= 0x00000004;
        vulnerabilities_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 vulnerabilities = 3;</code>
       */
      public Status.Builder clearVulnerabilities() {
        bitField0_ = (bitField0_ & ~0x00000004);
        vulnerabilities_ = 0L;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 codeSmells = 4;</code>
       */
      public boolean hasCodeSmells() {
        return ((bitField0_ & 0x00000008) != 0);
      }

      /**
       * <code>optional int64 codeSmells = 4;</code>
       */
      public long getCodeSmells() {
        return codeSmells_;
      }

      /**
       * <code>optional int64 codeSmells = 4;</code>
       */
      public Status.Builder setCodeSmells(long value) {
        bitField0_ |= 0x00000008;
        codeSmells_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional int64 codeSmells = 4;</code>
       */
      public Status.Builder clearCodeSmells() {
        bitField0_ = (bitField0_ & ~0x00000008);
        codeSmells_ = 0L;
        onChanged();
        return this;
      }

      @Override
      public final Status.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
        // Narrows the return type only; replacing or merging unknown fields is left to the
        // superclass.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Status.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  /**
   * Read view shared by PullRequest and its Builder. getStatus never returns null: with status
   * unset it yields Status's default instance, so hasStatus is the only way to tell an absent
   * status from an empty one.
   */
  public interface PullRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:sonarqube.ws.projectpullrequest.PullRequest)
    MessageOrBuilder {

    /**
     * <code>optional string key = 1;</code>
     */
    boolean hasKey();

    /**
     * <code>optional string key = 1;</code>
     */
    String getKey();

    /**
     * <code>optional string key = 1;</code>
     */
    com.google.protobuf.ByteString
      getKeyBytes();

    /**
     * <code>optional string title = 2;</code>
     */
    boolean hasTitle();

    /**
     * <code>optional string title = 2;</code>
     */
    String getTitle();

    /**
     * <code>optional string title = 2;</code>
     */
    com.google.protobuf.ByteString
      getTitleBytes();

    /**
     * <code>optional string branch = 3;</code>
     */
    boolean hasBranch();

    /**
     * <code>optional string branch = 3;</code>
     */
    String getBranch();

    /**
     * <code>optional string branch = 3;</code>
     */
    com.google.protobuf.ByteString
      getBranchBytes();

    /**
     * <code>optional string base = 4;</code>
     */
    boolean hasBase();

    /**
     * <code>optional string base = 4;</code>
     */
    String getBase();

    /**
     * <code>optional string base = 4;</code>
     */
    com.google.protobuf.ByteString
      getBaseBytes();

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    boolean hasStatus();

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    Status getStatus();

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    StatusOrBuilder getStatusOrBuilder();

    /**
     * <code>optional bool isOrphan = 6;</code>
     */
    boolean hasIsOrphan();

    /**
     * <code>optional bool isOrphan = 6;</code>
     */
    boolean getIsOrphan();

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    boolean hasAnalysisDate();

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    String getAnalysisDate();

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    com.google.protobuf.ByteString
      getAnalysisDateBytes();

    /**
     * <code>optional string url = 8;</code>
     */
    boolean hasUrl();

    /**
     * <code>optional string url = 8;</code>
     */
    String getUrl();

    /**
     * <code>optional string url = 8;</code>
     */
    com.google.protobuf.ByteString
      getUrlBytes();

    /**
     * <code>optional string target = 9;</code>
     */
    boolean hasTarget();

    /**
     * <code>optional string target = 9;</code>
     */
    String getTarget();

    /**
     * <code>optional string target = 9;</code>
     */
    com.google.protobuf.ByteString
      getTargetBytes();
  }

  /**
   * Protobuf type {@code sonarqube.ws.projectpullrequest.PullRequest}
   */
  public static final class PullRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:sonarqube.ws.projectpullrequest.PullRequest)
    PullRequestOrBuilder {
    /**
     * Field numbers 1 to 9. Text fields and the nested status use wire type 2 and the bool uses
     * type 0, giving parser tags 10, 18, 26, 34, 42 for status, 48 for isOrphan, then 58, 66 and
     * 74.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int BRANCH_FIELD_NUMBER = 3;
    public static final int BASE_FIELD_NUMBER = 4;
    public static final int STATUS_FIELD_NUMBER = 5;
    public static final int ISORPHAN_FIELD_NUMBER = 6;
    public static final int ANALYSISDATE_FIELD_NUMBER = 7;
    public static final int URL_FIELD_NUMBER = 8;
    public static final int TARGET_FIELD_NUMBER = 9;
    private static final long serialVersionUID = 0L;
    private static final PullRequest DEFAULT_INSTANCE = new PullRequest();
    /**
     * Entry point behind every parseFrom overload of PullRequest; parsePartialFrom runs the stream
     * constructor and leaves the initialization check to the parser's public methods.
     */
    @SuppressWarnings("all")
    @Deprecated
    public static final Parser<PullRequest> PARSER = new AbstractParser<PullRequest>() {
      @Override
      public PullRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new PullRequest(input, extensionRegistry);
      }
    };
    /**
     * One presence bit per field in field-number order, from 0x1 for key to 0x100 for target, with
     * 0x10 for status and 0x20 for isOrphan. A pull request read with key, status and url holds
     * 0x1 | 0x10 | 0x80 = 0x91.
     */
    private int bitField0_;
    private volatile Object key_;
    private volatile Object title_;
    private volatile Object branch_;
    private volatile Object base_;
    /**
     * Stays null until a status is parsed or taken from a builder; the getters substitute Status's
     * default instance for null.
     */
    private Status status_;
    /**
     * Read only when bit 0x20 is set; otherwise it keeps false and hasIsOrphan reports the flag
     * absent.
     */
    private boolean isOrphan_;
    private volatile Object analysisDate_;
    private volatile Object url_;
    private volatile Object target_;

    // Use PullRequest.newBuilder() to construct.
    private PullRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private PullRequest() {
      // The seven text fields start as empty Strings; status_ stays null and isOrphan_ false, so a
      // new object reads as an empty message.
      key_ = "";
      title_ = "";
      branch_ = "";
      base_ = "";
      analysisDate_ = "";
      url_ = "";
      target_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
      UnusedPrivateParameter unused) {
      return new PullRequest();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }

    private PullRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      // Starts from the empty defaults, so any field absent from the input reads as empty, false
      // or the default status.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unlisted tags, including known fields sent with another wire type, are kept in
              // unknownFields and written back by writeTo.
              if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Text fields keep the raw bytes; decoding waits for the matching getter. A field
              // that repeats overwrites its earlier value.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              key_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              title_ = bs;
              break;
            }
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              branch_ = bs;
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              base_ = bs;
              break;
            }
            case 42: {
              Status.Builder subBuilder = null;
              // A status seen a second time is merged into the first rather than replacing it: the
              // earlier message becomes a builder, the new one is merged on top, and the pair is
              // rebuilt. A first status with bugs=3 followed by one with codeSmells=2 yields a
              // status holding both; if the second also had bugs=7, bugs ends as 7.
              if (((bitField0_ & 0x00000010) != 0)) {
                subBuilder = status_.toBuilder();
              }
              // readMessage reads a length prefix and parses exactly that many bytes with
              // Status.PARSER, so a parse error inside the nested status aborts the whole pull
              // request.
              status_ = input.readMessage(Status.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(status_);
                status_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              // readBool reads a varint and treats any nonzero value as true; a later occurrence
              // of the field overwrites the earlier one.
              isOrphan_ = input.readBool();
              break;
            }
            case 58: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              analysisDate_ = bs;
              break;
            }
            case 66: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              url_ = bs;
              break;
            }
            case 74: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              target_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled pull request to the exception, so callers can keep the fields
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
      } finally {
        // Runs on success and failure alike, so a partial message attached to an exception still
        // has its unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Reading the outer class's static field triggers its static block, so the descriptor is
      // already built when this returns.
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor;
    }

    public static PullRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
      // The byte-source overloads parse their whole input as one PullRequest and throw
      // InvalidProtocolBufferException for malformed data.
      return PARSER.parseFrom(data);
    }

    public static PullRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PullRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static PullRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PullRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static PullRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PullRequest parseFrom(InputStream input)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static PullRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PullRequest parseDelimitedFrom(InputStream input)
      throws IOException {
      // Reads a varint length prefix and then only that many bytes, so consecutive pull requests
      // can be read from one stream; returns null at end of stream before the prefix.
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }

    public static PullRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static PullRequest parseFrom(
      CodedInputStream input)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static PullRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PullRequest.Builder newBuilder() {
      // A blank builder, since the default instance's toBuilder skips the merge.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static PullRequest.Builder newBuilder(PullRequest prototype) {
      // Copies only the fields present in prototype; a present status is merged into the builder's
      // empty status slot and so ends up equal to prototype's.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static PullRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<PullRequest> parser() {
      return PARSER;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_PullRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          PullRequest.class, PullRequest.Builder.class);
    }

    /**
     * <code>optional string key = 1;</code>
     */
    public boolean hasKey() {
      // Tests presence, not content: a key set to "" reports true, an unset key false, and getKey
      // returns "" for both.
      return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>optional string key = 1;</code>
     */
    public String getKey() {
      // Returns the cached String, or decodes the stored bytes as UTF-8 and caches the String only
      // when the bytes are valid. Invalid bytes are decoded again on each call and stay
      // retrievable unchanged from getKeyBytes.
      Object ref = key_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          key_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string key = 1;</code>
     */
    public com.google.protobuf.ByteString
    getKeyBytes() {
      // Replaces a cached String with its UTF-8 encoding, so byte access and serialization reuse
      // one ByteString until the next getKey call turns it back.
      Object ref = key_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        key_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional string title = 2;</code>
     */
    public boolean hasTitle() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <code>optional string title = 2;</code>
     */
    public String getTitle() {
      // Same decode-and-cache scheme as getKey, applied to the title field.
      Object ref = title_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          title_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string title = 2;</code>
     */
    public com.google.protobuf.ByteString
    getTitleBytes() {
      Object ref = title_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        title_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional string branch = 3;</code>
     */
    public boolean hasBranch() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <code>optional string branch = 3;</code>
     */
    public String getBranch() {
      Object ref = branch_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          branch_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string branch = 3;</code>
     */
    public com.google.protobuf.ByteString
    getBranchBytes() {
      Object ref = branch_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        branch_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional string base = 4;</code>
     */
    public boolean hasBase() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    /**
     * <code>optional string base = 4;</code>
     */
    public String getBase() {
      Object ref = base_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          base_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string base = 4;</code>
     */
    public com.google.protobuf.ByteString
    getBaseBytes() {
      Object ref = base_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        base_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    public Status getStatus() {
      // Substitutes the shared default Status when none was set, so a chained call such as
      // getStatus().getBugs() returns 0 rather than throwing; check hasStatus first when absence
      // matters.
      return status_ == null ? Status.getDefaultInstance() : status_;
    }

    /**
     * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
     */
    public StatusOrBuilder getStatusOrBuilder() {
      // The message itself serves as the read view, with the same default-instance substitution as
      // getStatus.
      return status_ == null ? Status.getDefaultInstance() : status_;
    }

    /**
     * <code>optional bool isOrphan = 6;</code>
     */
    public boolean hasIsOrphan() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    /**
     * <code>optional bool isOrphan = 6;</code>
     */
    public boolean getIsOrphan() {
      // Returns false both when the flag is unset and when it was explicitly set to false;
      // hasIsOrphan separates the two.
      return isOrphan_;
    }

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    public boolean hasAnalysisDate() {
      return ((bitField0_ & 0x00000040) != 0);
    }

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    public String getAnalysisDate() {
      Object ref = analysisDate_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          analysisDate_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string analysisDate = 7;</code>
     */
    public com.google.protobuf.ByteString
    getAnalysisDateBytes() {
      Object ref = analysisDate_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        analysisDate_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional string url = 8;</code>
     */
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000080) != 0);
    }

    /**
     * <code>optional string url = 8;</code>
     */
    public String getUrl() {
      Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          url_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string url = 8;</code>
     */
    public com.google.protobuf.ByteString
    getUrlBytes() {
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        url_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>optional string target = 9;</code>
     */
    public boolean hasTarget() {
      return ((bitField0_ & 0x00000100) != 0);
    }

    /**
     * <code>optional string target = 9;</code>
     */
    public String getTarget() {
      Object ref = target_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
          (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          target_ = s;
        }
        return s;
      }
    }

    /**
     * <code>optional string target = 9;</code>
     */
    public com.google.protobuf.ByteString
    getTargetBytes() {
      Object ref = target_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        target_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No field here is required and Status has no required fields either, so nothing nested is
      // checked and the first call caches 1.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      // Emits the present fields by ascending number; unset fields produce no bytes at all, not
      // even their defaults.
      if (((bitField0_ & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, key_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, title_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 3, branch_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        GeneratedMessageV3.writeString(output, 4, base_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        // The nested status is written as a length-prefixed message; the prefix uses its cached
        // serialized size, so sizing ahead of writing costs no second pass.
        output.writeMessage(5, getStatus());
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeBool(6, isOrphan_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        GeneratedMessageV3.writeString(output, 7, analysisDate_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        GeneratedMessageV3.writeString(output, 8, url_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        GeneratedMessageV3.writeString(output, 9, target_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Computed once and cached in memoizedSize, with -1 meaning not yet computed. A key "ab"
      // alone costs 1 tag byte, 1 length byte and 2 content bytes, 4 in all, and a present
      // isOrphan adds 2 more.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(1, key_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, title_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, branch_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += GeneratedMessageV3.computeStringSize(4, base_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        // A present status adds its own size plus one tag byte and a varint length prefix; a
        // status whose size is 4 adds 6 bytes.
        size += CodedOutputStream
          .computeMessageSize(5, getStatus());
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(6, isOrphan_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += GeneratedMessageV3.computeStringSize(7, analysisDate_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        size += GeneratedMessageV3.computeStringSize(8, url_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        size += GeneratedMessageV3.computeStringSize(9, target_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof PullRequest)) {
        return super.equals(obj);
      }
      PullRequest other = (PullRequest) obj;

      // Field by field, presence is compared first and then the value, so a key explicitly set to
      // "" is not equal to an unset key.
      if (hasKey() != other.hasKey()) {
        return false;
      }
      if (hasKey()) {
        if (!getKey()
          .equals(other.getKey())) {
          return false;
        }
      }
      if (hasTitle() != other.hasTitle()) {
        return false;
      }
      if (hasTitle()) {
        if (!getTitle()
          .equals(other.getTitle())) {
          return false;
        }
      }
      if (hasBranch() != other.hasBranch()) {
        return false;
      }
      if (hasBranch()) {
        if (!getBranch()
          .equals(other.getBranch())) {
          return false;
        }
      }
      if (hasBase() != other.hasBase()) {
        return false;
      }
      if (hasBase()) {
        if (!getBase()
          .equals(other.getBase())) {
          return false;
        }
      }
      if (hasStatus() != other.hasStatus()) {
        return false;
      }
      // Nested statuses are compared with Status.equals, so two pull requests whose statuses
      // differ only in whether bugs was explicitly 0 are unequal.
      if (hasStatus()) {
        if (!getStatus()
          .equals(other.getStatus())) {
          return false;
        }
      }
      if (hasIsOrphan() != other.hasIsOrphan()) {
        return false;
      }
      if (hasIsOrphan()) {
        if (getIsOrphan()
          != other.getIsOrphan()) {
          return false;
        }
      }
      if (hasAnalysisDate() != other.hasAnalysisDate()) {
        return false;
      }
      if (hasAnalysisDate()) {
        if (!getAnalysisDate()
          .equals(other.getAnalysisDate())) {
          return false;
        }
      }
      if (hasUrl() != other.hasUrl()) {
        return false;
      }
      if (hasUrl()) {
        if (!getUrl()
          .equals(other.getUrl())) {
          return false;
        }
      }
      if (hasTarget() != other.hasTarget()) {
        return false;
      }
      if (hasTarget()) {
        if (!getTarget()
          .equals(other.getTarget())) {
          return false;
        }
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Same mixing pattern as Status.hashCode, starting at 41; only present fields contribute,
      // each with its field number and value hash, and the result is cached in memoizedHashCode.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasKey()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getKey().hashCode();
      }
      if (hasTitle()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getTitle().hashCode();
      }
      if (hasBranch()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getBranch().hashCode();
      }
      if (hasBase()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getBase().hashCode();
      }
      if (hasStatus()) {
        hash = (37 * hash) + 5;
        // The nested status contributes through its own cached hashCode, so equal statuses give
        // equal contributions.
        hash = (53 * hash) + getStatus().hashCode();
      }
      if (hasIsOrphan()) {
        hash = (37 * hash) + 6;
        // Internal.hashBoolean maps true to 1231 and false to 1237, the same values
        // Boolean.hashCode uses.
        hash = (53 * hash) + Internal.hashBoolean(
          getIsOrphan());
      }
      if (hasAnalysisDate()) {
        hash = (37 * hash) + 7;
        hash = (53 * hash) + getAnalysisDate().hashCode();
      }
      if (hasUrl()) {
        hash = (37 * hash) + 8;
        hash = (53 * hash) + getUrl().hashCode();
      }
      if (hasTarget()) {
        hash = (37 * hash) + 9;
        hash = (53 * hash) + getTarget().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public PullRequest.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public PullRequest.Builder toBuilder() {
      // The default instance gets a blank builder; any other pull request is merged into a new
      // builder, and later builder edits leave this message untouched.
      return this == DEFAULT_INSTANCE
        ? new PullRequest.Builder() : new PullRequest.Builder().mergeFrom(this);
    }

    @Override
    protected PullRequest.Builder newBuilderForType(
      BuilderParent parent) {
      // The parent receives change notices from this builder, which lets an enclosing
      // ListWsResponse builder learn that a nested element was edited.
      PullRequest.Builder builder = new PullRequest.Builder(parent);
      return builder;
    }

    @Override
    public Parser<PullRequest> getParserForType() {
      return PARSER;
    }

    @Override
    public PullRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code sonarqube.ws.projectpullrequest.PullRequest}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<PullRequest.Builder> implements
      // @@protoc_insertion_point(builder_implements:sonarqube.ws.projectpullrequest.PullRequest)
      PullRequestOrBuilder {
      /**
       * Same bit layout as the message's bitField0_; buildPartial carries each bit across.
       */
      private int bitField0_;

      private Object key_ = "";

      private Object title_ = "";

      private Object branch_ = "";

      private Object base_ = "";

      /**
       * status_ and statusBuilder_ are never used together: once getStatusFieldBuilder creates the
       * nested builder, status_ is set to null, and every status read or write goes through
       * statusBuilder_ for the rest of this builder's life.
       */
      private Status status_;
      private SingleFieldBuilderV3<
        Status, Status.Builder, StatusOrBuilder> statusBuilder_;

      private boolean isOrphan_;

      private Object analysisDate_ = "";

      private Object url_ = "";

      private Object target_ = "";

      // Construct using org.lornelio.ws.ProjectPullRequests.PullRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
        BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_PullRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            PullRequest.class, PullRequest.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        // When the runtime's alwaysUseFieldBuilders flag is on, the nested status builder is
        // created at once instead of on first demand.
        if (PullRequest.alwaysUseFieldBuilders) {
          getStatusFieldBuilder();
        }
      }

      @Override
      public PullRequest.Builder clear() {
        super.clear();
        key_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        title_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        branch_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        base_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        // Status is reset through whichever holder is active: the plain reference is nulled, or
        // the nested builder is cleared in place so builders already handed out by
        // getStatusBuilder stay attached.
        if (statusBuilder_ == null) {
          status_ = null;
        } else {
          statusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        isOrphan_ = false;
        bitField0_ = (bitField0_ & ~0x00000020);
        analysisDate_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        url_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        target_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor;
      }

      @Override
      public PullRequest getDefaultInstanceForType() {
        return PullRequest.getDefaultInstance();
      }

      @Override
      public PullRequest build() {
        // PullRequest declares no required fields, so the check passes in every case and build
        // returns buildPartial's result.
        PullRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public PullRequest buildPartial() {
        // Creates the message from this builder, then copies values and rebuilds the presence bits
        // one by one.
        PullRequest result = new PullRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        // Text fields are copied whatever their bits, while the bits decide presence; a cleared
        // key still carries "" into the message but reports absent.
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.title_ = title_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.branch_ = branch_;
        if (((from_bitField0_ & 0x00000008) != 0)) {
          to_bitField0_ |= 0x00000008;
        }
        result.base_ = base_;
        // Status is copied only when its bit is set, built from the nested builder when one
        // exists; otherwise the result keeps null, which getStatus reads as the default instance.
        // isOrphan is likewise copied only when present.
        if (((from_bitField0_ & 0x00000010) != 0)) {
          if (statusBuilder_ == null) {
            result.status_ = status_;
          } else {
            result.status_ = statusBuilder_.build();
          }
          to_bitField0_ |= 0x00000010;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          result.isOrphan_ = isOrphan_;
          to_bitField0_ |= 0x00000020;
        }
        if (((from_bitField0_ & 0x00000040) != 0)) {
          to_bitField0_ |= 0x00000040;
        }
        result.analysisDate_ = analysisDate_;
        if (((from_bitField0_ & 0x00000080) != 0)) {
          to_bitField0_ |= 0x00000080;
        }
        result.url_ = url_;
        if (((from_bitField0_ & 0x00000100) != 0)) {
          to_bitField0_ |= 0x00000100;
        }
        result.target_ = target_;
        result.bitField0_ = to_bitField0_;
        // Marks this builder clean when it has a parent, so its next change notifies that parent
        // again.
        onBuilt();
        return result;
      }

      @Override
      public PullRequest.Builder clone() {
        return super.clone();
      }

      /**
       * These overrides only narrow the return type to PullRequest.Builder; the superclass does
       * the work through the accessor table.
       */
      @Override
      public PullRequest.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }

      @Override
      public PullRequest.Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public PullRequest.Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public PullRequest.Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public PullRequest.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public PullRequest.Builder mergeFrom(Message other) {
        // Another PullRequest takes the typed merge below; any other message goes through the
        // superclass's descriptor-driven merge, which rejects a different type.
        if (other instanceof PullRequest) {
          return mergeFrom((PullRequest) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public PullRequest.Builder mergeFrom(PullRequest other) {
        // Merging the shared default instance changes nothing and returns at once.
        if (other == PullRequest.getDefaultInstance()) {
          return this;
        }
        if (other.hasKey()) {
          bitField0_ |= 0x00000001;
          key_ = other.key_;
          onChanged();
        }
        if (other.hasTitle()) {
          bitField0_ |= 0x00000002;
          title_ = other.title_;
          onChanged();
        }
        if (other.hasBranch()) {
          bitField0_ |= 0x00000004;
          branch_ = other.branch_;
          onChanged();
        }
        if (other.hasBase()) {
          bitField0_ |= 0x00000008;
          base_ = other.base_;
          onChanged();
        }
        // Present text fields and isOrphan overwrite this builder's values, but a present status
        // is merged through mergeStatus instead of replaced. If this builder has a status with
        // bugs=3 and the other pull request's status has only codeSmells=1, the result holds
        // bugs=3 and codeSmells=1.
        if (other.hasStatus()) {
          mergeStatus(other.getStatus());
        }
        if (other.hasIsOrphan()) {
          setIsOrphan(other.getIsOrphan());
        }
        if (other.hasAnalysisDate()) {
          bitField0_ |= 0x00000040;
          analysisDate_ = other.analysisDate_;
          onChanged();
        }
        if (other.hasUrl()) {
          bitField0_ |= 0x00000080;
          url_ = other.url_;
          onChanged();
        }
        if (other.hasTarget()) {
          bitField0_ |= 0x00000100;
          target_ = other.target_;
          onChanged();
        }
        // Unknown fields from other are merged in, then onChanged is called once more for the
        // whole merge.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public PullRequest.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        PullRequest parsedMessage = null;
        try {
          // Parses a whole pull request and merges it; on failure the finally block still merges
          // what was read, so the builder may hold a partial result when the call throws.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (PullRequest) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public String getKey() {
        Object ref = key_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            key_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public com.google.protobuf.ByteString
      getKeyBytes() {
        Object ref = key_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          key_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public PullRequest.Builder setKey(
        String value) {
        // null is rejected before any state changes; an empty string is accepted and still marks
        // key present.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        key_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public PullRequest.Builder clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Clearing restores the default instance's empty key and drops the presence bit, so
        // writeTo omits field 1.
        key_ = getDefaultInstance().getKey();
        onChanged();
        return this;
      }

      /**
       * <code>optional string key = 1;</code>
       */
      public PullRequest.Builder setKeyBytes(
        com.google.protobuf.ByteString value) {
        // Stores the bytes without a UTF-8 check; getKey decodes them later and caches the String
        // only when they are valid.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        key_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public boolean hasTitle() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public String getTitle() {
        Object ref = title_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            title_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public com.google.protobuf.ByteString
      getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          title_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public PullRequest.Builder setTitle(
        String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        title_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public PullRequest.Builder clearTitle() {
        bitField0_ = (bitField0_ & ~0x00000002);
        title_ = getDefaultInstance().getTitle();
        onChanged();
        return this;
      }

      /**
       * <code>optional string title = 2;</code>
       */
      public PullRequest.Builder setTitleBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        title_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public boolean hasBranch() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public String getBranch() {
        Object ref = branch_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            branch_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public com.google.protobuf.ByteString
      getBranchBytes() {
        Object ref = branch_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          branch_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public PullRequest.Builder setBranch(
        String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        branch_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public PullRequest.Builder clearBranch() {
        bitField0_ = (bitField0_ & ~0x00000004);
        branch_ = getDefaultInstance().getBranch();
        onChanged();
        return this;
      }

      /**
       * <code>optional string branch = 3;</code>
       */
      public PullRequest.Builder setBranchBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        branch_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public boolean hasBase() {
        return ((bitField0_ & 0x00000008) != 0);
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public String getBase() {
        Object ref = base_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            base_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public com.google.protobuf.ByteString
      getBaseBytes() {
        Object ref = base_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          base_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public PullRequest.Builder setBase(
        String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        base_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public PullRequest.Builder clearBase() {
        bitField0_ = (bitField0_ & ~0x00000008);
        base_ = getDefaultInstance().getBase();
        onChanged();
        return this;
      }

      /**
       * <code>optional string base = 4;</code>
       */
      public PullRequest.Builder setBaseBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        base_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public boolean hasStatus() {
        return ((bitField0_ & 0x00000010) != 0);
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public Status getStatus() {
        // Reads from the nested builder when one exists, so the result reflects edits made through
        // getStatusBuilder; the nested builder hands back its current message, building one from
        // pending edits when needed.
        if (statusBuilder_ == null) {
          return status_ == null ? Status.getDefaultInstance() : status_;
        } else {
          return statusBuilder_.getMessage();
        }
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public PullRequest.Builder setStatus(
        Status value) {
        // With no nested builder, null is rejected here; with one, the value is handed to it. In
        // both cases the presence bit is set and the old status is replaced, not merged.
        if (statusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          status_ = value;
          onChanged();
        } else {
          statusBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public PullRequest.Builder setStatus(
        Status.Builder builderForValue) {
        // builderForValue is built at call time, so later edits to that builder do not reach this
        // pull request.
        if (statusBuilder_ == null) {
          status_ = builderForValue.build();
          onChanged();
        } else {
          statusBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000010;
        return this;
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public PullRequest.Builder mergeStatus(Status value) {
        if (statusBuilder_ == null) {
          // Merges into the existing status only when one is present and is not the shared
          // default; otherwise value becomes the status. A present status with bugs=3 merged with
          // a value carrying codeSmells=2 gives bugs=3 and codeSmells=2, made through a temporary
          // Status builder and buildPartial.
          if (((bitField0_ & 0x00000010) != 0) &&
            status_ != null &&
            status_ != Status.getDefaultInstance()) {
            status_ =
              Status.newBuilder(status_).mergeFrom(value).buildPartial();
          } else {
            status_ = value;
          }
          onChanged();
        } else {
          statusBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public PullRequest.Builder clearStatus() {
        // Nulls the plain reference or clears the nested builder in place, then drops the presence
        // bit, so hasStatus returns false and getStatus yields the default.
        if (statusBuilder_ == null) {
          status_ = null;
          onChanged();
        } else {
          statusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public Status.Builder getStatusBuilder() {
        // Marks status present before handing out the nested builder, so even if the returned
        // builder is never touched, hasStatus is true and build emits an empty status. The call
        // switches this builder to nested-builder mode for good.
        bitField0_ |= 0x00000010;
        onChanged();
        return getStatusFieldBuilder().getBuilder();
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      public StatusOrBuilder getStatusOrBuilder() {
        // Prefers the nested builder's live view, so the result shows edits made through
        // getStatusBuilder before any build.
        if (statusBuilder_ != null) {
          return statusBuilder_.getMessageOrBuilder();
        } else {
          return status_ == null ?
            Status.getDefaultInstance() : status_;
        }
      }

      /**
       * <code>optional .sonarqube.ws.projectpullrequest.Status status = 5;</code>
       */
      private SingleFieldBuilderV3<
        Status, Status.Builder, StatusOrBuilder>
      getStatusFieldBuilder() {
        // Created on first use from the current status, or the default instance if none, and
        // linked to this builder as parent so its edits mark this builder changed. status_ is then
        // nulled because the nested builder now owns the value.
        if (statusBuilder_ == null) {
          statusBuilder_ = new SingleFieldBuilderV3<
            Status, Status.Builder, StatusOrBuilder>(
            getStatus(),
            getParentForChildren(),
            isClean());
          status_ = null;
        }
        return statusBuilder_;
      }

      /**
       * <code>optional bool isOrphan = 6;</code>
       */
      public boolean hasIsOrphan() {
        return ((bitField0_ & 0x00000020) != 0);
      }

      /**
       * <code>optional bool isOrphan = 6;</code>
       */
      public boolean getIsOrphan() {
        return isOrphan_;
      }

      /**
       * <code>optional bool isOrphan = 6;</code>
       */
      public PullRequest.Builder setIsOrphan(boolean value) {
        // Sets the presence bit even for false, so an explicit false is serialized and hasIsOrphan
        // returns true.
        bitField0_ |= 0x00000020;
        isOrphan_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional bool isOrphan = 6;</code>
       */
      public PullRequest.Builder clearIsOrphan() {
        // Clearing resets the flag to false and drops its bit, so writeTo omits field 6.
        bitField0_ = (bitField0_ & ~0x00000020);
        isOrphan_ = false;
        onChanged();
        return this;
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public boolean hasAnalysisDate() {
        return ((bitField0_ & 0x00000040) != 0);
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public String getAnalysisDate() {
        Object ref = analysisDate_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            analysisDate_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public com.google.protobuf.ByteString
      getAnalysisDateBytes() {
        Object ref = analysisDate_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          analysisDate_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public PullRequest.Builder setAnalysisDate(
        String value) {
        // As with the other text setters, null throws NullPointerException and the empty string
        // still counts as present.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        analysisDate_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public PullRequest.Builder clearAnalysisDate() {
        bitField0_ = (bitField0_ & ~0x00000040);
        // Restores the default instance's empty value and clears the bit, so hasAnalysisDate
        // returns false afterwards.
        analysisDate_ = getDefaultInstance().getAnalysisDate();
        onChanged();
        return this;
      }

      /**
       * <code>optional string analysisDate = 7;</code>
       */
      public PullRequest.Builder setAnalysisDateBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        analysisDate_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public boolean hasUrl() {
        return ((bitField0_ & 0x00000080) != 0);
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public String getUrl() {
        Object ref = url_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            url_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public com.google.protobuf.ByteString
      getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          url_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public PullRequest.Builder setUrl(
        String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        url_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public PullRequest.Builder clearUrl() {
        bitField0_ = (bitField0_ & ~0x00000080);
        url_ = getDefaultInstance().getUrl();
        onChanged();
        return this;
      }

      /**
       * <code>optional string url = 8;</code>
       */
      public PullRequest.Builder setUrlBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        url_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public boolean hasTarget() {
        return ((bitField0_ & 0x00000100) != 0);
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public String getTarget() {
        Object ref = target_;
        if (!(ref instanceof String)) {
          ByteString bs =
            (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            target_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public com.google.protobuf.ByteString
      getTargetBytes() {
        Object ref = target_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          target_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public PullRequest.Builder setTarget(
        String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        target_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public PullRequest.Builder clearTarget() {
        bitField0_ = (bitField0_ & ~0x00000100);
        target_ = getDefaultInstance().getTarget();
        onChanged();
        return this;
      }

      /**
       * <code>optional string target = 9;</code>
       */
      public PullRequest.Builder setTargetBytes(
        com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        target_ = value;
        onChanged();
        return this;
      }

      @Override
      public final PullRequest.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
        // Narrows the return type only; combining unknown-field sets is the superclass's work.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final PullRequest.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  /**
   * Read view over the repeated pullRequests field, shared by the message and its builder. A
   * repeated field has no has method: an empty list and a field that never appeared look the same,
   * and the indexed getters throw IndexOutOfBoundsException for an index outside 0 to count minus
   * 1.
   */
  public interface ListWsResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:sonarqube.ws.projectpullrequest.ListWsResponse)
    MessageOrBuilder {

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    List<PullRequest>
    getPullRequestsList();

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    PullRequest getPullRequests(int index);

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    int getPullRequestsCount();

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    List<? extends PullRequestOrBuilder>
    getPullRequestsOrBuilderList();

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    PullRequestOrBuilder getPullRequestsOrBuilder(
      int index);
  }

  /**
   * Protobuf type {@code sonarqube.ws.projectpullrequest.ListWsResponse}
   */
  public static final class ListWsResponse extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:sonarqube.ws.projectpullrequest.ListWsResponse)
    ListWsResponseOrBuilder {
    /**
     * The only field; each element arrives as its own tag-10 entry, field 1 with wire type 2.
     */
    public static final int PULLREQUESTS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    private static final ListWsResponse DEFAULT_INSTANCE = new ListWsResponse();
    /**
     * Entry point behind every parseFrom overload of ListWsResponse; parsePartialFrom runs the
     * stream constructor and leaves the initialization check to the parser's public methods.
     */
    @SuppressWarnings("all")
    @Deprecated
    public static final Parser<ListWsResponse> PARSER = new AbstractParser<ListWsResponse>() {
      @Override
      public ListWsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new ListWsResponse(input, extensionRegistry);
      }
    };
    /**
     * Never null in a message. It is the shared empty list when there are no elements, and the
     * parsing constructor and the builder's list-mode buildPartial store it wrapped unmodifiable.
     */
    private List<PullRequest> pullRequests_;

    // Use ListWsResponse.newBuilder() to construct.
    private ListWsResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ListWsResponse() {
      // Starts on the shared empty list so a response with no elements allocates nothing.
      pullRequests_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
      UnusedPrivateParameter unused) {
      return new ListWsResponse();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }

    private ListWsResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 is set once this parse has allocated its own ArrayList; it decides both when to
      // allocate and whether the finally block must wrap the list.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The ArrayList is created on the first element only, so input with no pullRequests
              // entries keeps the shared empty list. Each entry appends, so wire order becomes
              // list order: three entries give indices 0, 1 and 2.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                pullRequests_ = new ArrayList<PullRequest>();
                mutable_bitField0_ |= 0x00000001;
              }
              // Each element is parsed with PullRequest.PARSER from its length-delimited bytes; an
              // error inside one element aborts the whole response.
              pullRequests_.add(
                input.readMessage(PullRequest.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
      } finally {
        // Wrapped even when parsing fails, so the partial message attached to the exception cannot
        // be changed through its list either.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          pullRequests_ = Collections.unmodifiableList(pullRequests_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Reading the outer class's static field triggers its static block, so the descriptor exists
      // when this returns.
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor;
    }

    public static ListWsResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ListWsResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListWsResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ListWsResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListWsResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ListWsResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListWsResponse parseFrom(InputStream input)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static ListWsResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListWsResponse parseDelimitedFrom(InputStream input)
      throws IOException {
      // Reads a varint length prefix and then only that many bytes; returns null when the stream
      // ends before the prefix.
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }

    public static ListWsResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListWsResponse parseFrom(
      CodedInputStream input)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }

    public static ListWsResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListWsResponse.Builder newBuilder() {
      // A blank builder, since the default instance's toBuilder skips the merge.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ListWsResponse.Builder newBuilder(ListWsResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ListWsResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ListWsResponse> parser() {
      return PARSER;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          ListWsResponse.class, ListWsResponse.Builder.class);
    }

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    public List<PullRequest> getPullRequestsList() {
      // Returns the stored list without copying; callers get the same object on every call.
      return pullRequests_;
    }

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    public List<? extends PullRequestOrBuilder>
    getPullRequestsOrBuilderList() {
      // The same list object, typed as the read view; no copy is made.
      return pullRequests_;
    }

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    public int getPullRequestsCount() {
      // The list size, 0 for a response that carried no entries.
      return pullRequests_.size();
    }

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    public PullRequest getPullRequests(int index) {
      // Index-based access into the stored list; an index outside 0 to size minus 1 throws
      // IndexOutOfBoundsException.
      return pullRequests_.get(index);
    }

    /**
     * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
     */
    public PullRequestOrBuilder getPullRequestsOrBuilder(
      int index) {
      return pullRequests_.get(index);
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      // Writes each element as its own length-prefixed field-1 entry, in list order, so a reader's
      // tag loop rebuilds the same order; an empty list writes only the unknown fields.
      for (int i = 0; i < pullRequests_.size(); i++) {
        output.writeMessage(1, pullRequests_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each element costs one tag byte, a varint length and its own size, so an element whose
      // size is 4 adds 1 + 1 + 4 = 6 bytes. The total is cached in memoizedSize.
      for (int i = 0; i < pullRequests_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, pullRequests_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ListWsResponse)) {
        return super.equals(obj);
      }
      ListWsResponse other = (ListWsResponse) obj;

      // List equality compares elements pairwise in order with PullRequest.equals, so the same
      // pull requests in a different order make two responses unequal.
      if (!getPullRequestsList()
        .equals(other.getPullRequestsList())) {
        return false;
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // The list contributes only when it is non-empty, in line with equals, which cannot tell an
      // empty list from an absent one.
      if (getPullRequestsCount() > 0) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getPullRequestsList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public ListWsResponse.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public ListWsResponse.Builder toBuilder() {
      // The default instance gets a blank builder; any other response is merged into a new one,
      // which at first shares this response's unmodifiable list.
      return this == DEFAULT_INSTANCE
        ? new ListWsResponse.Builder() : new ListWsResponse.Builder().mergeFrom(this);
    }

    @Override
    protected ListWsResponse.Builder newBuilderForType(
      BuilderParent parent) {
      ListWsResponse.Builder builder = new ListWsResponse.Builder(parent);
      return builder;
    }

    @Override
    public Parser<ListWsResponse> getParserForType() {
      return PARSER;
    }

    @Override
    public ListWsResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code sonarqube.ws.projectpullrequest.ListWsResponse}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<ListWsResponse.Builder> implements
      // @@protoc_insertion_point(builder_implements:sonarqube.ws.projectpullrequest.ListWsResponse)
      ListWsResponseOrBuilder {
      /**
       * Bit 0x1 means pullRequests_ is an ArrayList owned by this builder that can be changed in
       * place. A clear bit means it may be the empty list or shared with a built message, so it
       * must be copied before any write.
       */
      private int bitField0_;

      /**
       * Starts as the shared empty list with the ownership bit clear, so the first write allocates
       * a private copy.
       */
      private List<PullRequest> pullRequests_ =
        Collections.emptyList();

      /**
       * Null until a nested-builder method is first called; from then on it holds the elements and
       * pullRequests_ is null.
       */
      private RepeatedFieldBuilderV3<
        PullRequest, PullRequest.Builder, PullRequestOrBuilder> pullRequestsBuilder_;

      // Construct using org.lornelio.ws.ProjectPullRequests.ListWsResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
        BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            ListWsResponse.class, ListWsResponse.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        // When the runtime's alwaysUseFieldBuilders flag is on, the repeated-field builder is
        // created at once.
        if (ListWsResponse.alwaysUseFieldBuilders) {
          getPullRequestsFieldBuilder();
        }
      }

      @Override
      public ListWsResponse.Builder clear() {
        super.clear();
        // In list mode the builder drops back to the shared empty list and clears the ownership
        // bit instead of emptying a list a built message may share; in nested-builder mode the
        // elements are cleared there.
        if (pullRequestsBuilder_ == null) {
          pullRequests_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          pullRequestsBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return ProjectPullRequests.internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor;
      }

      @Override
      public ListWsResponse getDefaultInstanceForType() {
        return ListWsResponse.getDefaultInstance();
      }

      @Override
      public ListWsResponse build() {
        // ListWsResponse declares no required fields, so the check passes in every case and build
        // returns buildPartial's result.
        ListWsResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ListWsResponse buildPartial() {
        // Creates the message from this builder, then hands over the elements.
        ListWsResponse result = new ListWsResponse(this);
        int from_bitField0_ = bitField0_;
        // In list mode an owned ArrayList is wrapped unmodifiable and the ownership bit cleared
        // before the message takes it, so a later add copies into a new list instead of changing
        // the built message. In nested-builder mode each element is built from its builder.
        if (pullRequestsBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            pullRequests_ = Collections.unmodifiableList(pullRequests_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.pullRequests_ = pullRequests_;
        } else {
          result.pullRequests_ = pullRequestsBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public ListWsResponse.Builder clone() {
        return super.clone();
      }

      @Override
      public ListWsResponse.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }

      @Override
      public ListWsResponse.Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public ListWsResponse.Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public ListWsResponse.Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public ListWsResponse.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public ListWsResponse.Builder mergeFrom(Message other) {
        // Another ListWsResponse takes the typed merge below; anything else goes to the
        // superclass's descriptor-driven merge, which rejects a different type.
        if (other instanceof ListWsResponse) {
          return mergeFrom((ListWsResponse) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ListWsResponse.Builder mergeFrom(ListWsResponse other) {
        // Merging the shared default instance changes nothing and returns at once.
        if (other == ListWsResponse.getDefaultInstance()) {
          return this;
        }
        // Appends other's elements after this builder's own. If this builder holds none, it adopts
        // other's list directly and clears the ownership bit, so the next write copies; otherwise
        // it makes its list private and adds all. A builder with 2 elements merged with a response
        // holding 3 ends with 5, its own 2 first.
        if (pullRequestsBuilder_ == null) {
          if (!other.pullRequests_.isEmpty()) {
            if (pullRequests_.isEmpty()) {
              pullRequests_ = other.pullRequests_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensurePullRequestsIsMutable();
              pullRequests_.addAll(other.pullRequests_);
            }
            onChanged();
          }
        } else {
          // In nested-builder mode, other's elements are appended after the existing ones in the
          // same order.
          if (!other.pullRequests_.isEmpty()) {
            // An empty nested builder is disposed so other's list can be adopted without copying;
            // it is recreated only when alwaysUseFieldBuilders requires it.
            if (pullRequestsBuilder_.isEmpty()) {
              pullRequestsBuilder_.dispose();
              pullRequestsBuilder_ = null;
              pullRequests_ = other.pullRequests_;
              bitField0_ = (bitField0_ & ~0x00000001);
              pullRequestsBuilder_ =
                ListWsResponse.alwaysUseFieldBuilders ?
                  getPullRequestsFieldBuilder() : null;
            } else {
              // Each of other's elements is added as a message; nested builders for them are
              // created only when asked for later.
              pullRequestsBuilder_.addAllMessages(other.pullRequests_);
            }
          }
        }
        // Unknown fields from other are merged in, then onChanged is called for the whole merge.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public ListWsResponse.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        // Parses a whole response and merges it; on failure the finally block still merges the
        // elements read before the error, so the builder may hold a partial list when the call
        // throws.
        ListWsResponse parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ListWsResponse) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private void ensurePullRequestsIsMutable() {
        // Copies the current list into a new ArrayList the first time a write needs it and sets
        // the ownership bit, so the empty list or a list shared with a built message is never
        // changed; later writes reuse the copy.
        if (!((bitField0_ & 0x00000001) != 0)) {
          pullRequests_ = new ArrayList<PullRequest>(pullRequests_);
          bitField0_ |= 0x00000001;
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public List<PullRequest> getPullRequestsList() {
        // Returns an unmodifiable view of the current list object. A view taken while the list is
        // still shared keeps showing that list after a later write copies the elements into a new
        // one.
        if (pullRequestsBuilder_ == null) {
          return Collections.unmodifiableList(pullRequests_);
        } else {
          return pullRequestsBuilder_.getMessageList();
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public int getPullRequestsCount() {
        // Reads the size from whichever holder is active, list or nested builder.
        if (pullRequestsBuilder_ == null) {
          return pullRequests_.size();
        } else {
          return pullRequestsBuilder_.getCount();
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public PullRequest getPullRequests(int index) {
        if (pullRequestsBuilder_ == null) {
          return pullRequests_.get(index);
        } else {
          return pullRequestsBuilder_.getMessage(index);
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder setPullRequests(
        int index, PullRequest value) {
        // Replaces the element at index, which must already exist; in list mode null is rejected
        // before the list is copied.
        if (pullRequestsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePullRequestsIsMutable();
          pullRequests_.set(index, value);
          onChanged();
        } else {
          pullRequestsBuilder_.setMessage(index, value);
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder setPullRequests(
        int index, PullRequest.Builder builderForValue) {
        // builderForValue is built at call time, so later edits to it do not reach the stored
        // element.
        if (pullRequestsBuilder_ == null) {
          ensurePullRequestsIsMutable();
          pullRequests_.set(index, builderForValue.build());
          onChanged();
        } else {
          pullRequestsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder addPullRequests(PullRequest value) {
        // Appends at the end; in list mode null is rejected before the list is made private.
        if (pullRequestsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePullRequestsIsMutable();
          pullRequests_.add(value);
          onChanged();
        } else {
          pullRequestsBuilder_.addMessage(value);
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder addPullRequests(
        int index, PullRequest value) {
        // Inserts at index and shifts later elements up by one; an index equal to the count
        // appends.
        if (pullRequestsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePullRequestsIsMutable();
          pullRequests_.add(index, value);
          onChanged();
        } else {
          pullRequestsBuilder_.addMessage(index, value);
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder addPullRequests(
        PullRequest.Builder builderForValue) {
        if (pullRequestsBuilder_ == null) {
          ensurePullRequestsIsMutable();
          pullRequests_.add(builderForValue.build());
          onChanged();
        } else {
          pullRequestsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder addPullRequests(
        int index, PullRequest.Builder builderForValue) {
        if (pullRequestsBuilder_ == null) {
          ensurePullRequestsIsMutable();
          pullRequests_.add(index, builderForValue.build());
          onChanged();
        } else {
          pullRequestsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder addAllPullRequests(
        Iterable<? extends PullRequest> values) {
        // Makes the list private, then appends the values in iteration order.
        if (pullRequestsBuilder_ == null) {
          ensurePullRequestsIsMutable();
          AbstractMessageLite.Builder.addAll(
            values, pullRequests_);
          onChanged();
        } else {
          pullRequestsBuilder_.addAllMessages(values);
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder clearPullRequests() {
        // Replaces the list with the shared empty one instead of emptying it, since the old list
        // may be shared with a built message.
        if (pullRequestsBuilder_ == null) {
          pullRequests_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          pullRequestsBuilder_.clear();
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public ListWsResponse.Builder removePullRequests(int index) {
        // Removes the element at index and shifts later elements down by one, so indices taken
        // before the call may point elsewhere afterwards.
        if (pullRequestsBuilder_ == null) {
          ensurePullRequestsIsMutable();
          pullRequests_.remove(index);
          onChanged();
        } else {
          pullRequestsBuilder_.remove(index);
        }
        return this;
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public PullRequest.Builder getPullRequestsBuilder(
        int index) {
        // Switches this builder to nested-builder mode for good and returns a builder for the
        // existing element; its edits show up in later builds.
        return getPullRequestsFieldBuilder().getBuilder(index);
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public PullRequestOrBuilder getPullRequestsOrBuilder(
        int index) {
        // Reads from whichever holder is active; in nested-builder mode the result may be a live
        // builder view rather than a finished message.
        if (pullRequestsBuilder_ == null) {
          return pullRequests_.get(index);
        } else {
          return pullRequestsBuilder_.getMessageOrBuilder(index);
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public List<? extends PullRequestOrBuilder>
      getPullRequestsOrBuilderList() {
        if (pullRequestsBuilder_ != null) {
          return pullRequestsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(pullRequests_);
        }
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public PullRequest.Builder addPullRequestsBuilder() {
        // Appends an empty PullRequest and returns its builder; the element is in the list even if
        // the returned builder is never touched.
        return getPullRequestsFieldBuilder().addBuilder(
          PullRequest.getDefaultInstance());
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public PullRequest.Builder addPullRequestsBuilder(
        int index) {
        return getPullRequestsFieldBuilder().addBuilder(
          index, PullRequest.getDefaultInstance());
      }

      /**
       * <code>repeated .sonarqube.ws.projectpullrequest.PullRequest pullRequests = 1;</code>
       */
      public List<PullRequest.Builder>
      getPullRequestsBuilderList() {
        // Returns a builder for every element, switching this builder to nested-builder mode for
        // good.
        return getPullRequestsFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilderV3<
        PullRequest, PullRequest.Builder, PullRequestOrBuilder>
      getPullRequestsFieldBuilder() {
        // Hands the current list and its ownership bit to a new repeated-field builder, which
        // copies before changing a list it does not own. pullRequests_ is nulled because the
        // nested builder now holds the elements.
        if (pullRequestsBuilder_ == null) {
          pullRequestsBuilder_ = new RepeatedFieldBuilderV3<
            PullRequest, PullRequest.Builder, PullRequestOrBuilder>(
            pullRequests_,
            ((bitField0_ & 0x00000001) != 0),
            getParentForChildren(),
            isClean());
          pullRequests_ = null;
        }
        return pullRequestsBuilder_;
      }

      @Override
      public final ListWsResponse.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
        // Narrows the return type only; the superclass replaces the unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final ListWsResponse.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  /**
   * Descriptor and accessor table for each message type; all six are assigned once in the static
   * block below and read by the nested classes' getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor;
  private static final
  GeneratedMessageV3.FieldAccessorTable
    internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor;
  private static final
  GeneratedMessageV3.FieldAccessorTable
    internal_static_sonarqube_ws_projectpullrequest_PullRequest_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_sonarqube_ws_projectpullrequest_Status_descriptor;
  private static final
  GeneratedMessageV3.FieldAccessorTable
    internal_static_sonarqube_ws_projectpullrequest_Status_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static block, which covers all three message types
   * and lists Common's file descriptor as its dependency.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }

  /**
   * Assigned only in the static block, before any nested class can read it through getDescriptor.
   */
  private static Descriptors.FileDescriptor
    descriptor;

  static {
    // Serialized file descriptor kept as string literals; internalBuildGeneratedFileFrom parses
    // it, and it has to stay in step with the field numbers and wire types the message classes
    // above read and write.
    String[] descriptorData = {
      "\n\034ws-projectpullrequests.proto\022\037sonarqu" +
      "be.ws.projectpullrequest\032\020ws-commons.pro" +
      "to\"T\n\016ListWsResponse\022B\n\014pullRequests\030\001 \003" +
      "(\0132,.sonarqube.ws.projectpullrequest.Pul" +
      "lRequest\"\305\001\n\013PullRequest\022\013\n\003key\030\001 \001(\t\022\r" +
      "\n\005title\030\002 \001(\t\022\016\n\006branch\030\003 \001(\t\022\014\n\004base\030\004" +
      " \001(\t\0227\n\006status\030\005 \001(\0132\'.sonarqube.ws.pro" +
      "jectpullrequest.Status\022\020\n\010isOrphan\030\006 \001(\010" +
      "\022\024\n\014analysisDate\030\007 \001(\t\022\013\n\003url\030\010 \001(\t\022\016\n\006" +
      "target\030\t \001(\t\"^\n\006Status\022\031\n\021qualityGateSt" +
      "atus\030\001 \001(\t\022\014\n\004bugs\030\002 \001(\003\022\027\n\017vulnerabili" +
      "ties\030\003 \001(\003\022\022\n\ncodeSmells\030\004 \001(\003B)\n\020org.so" +
      "narqube.wsB\023ProjectPullRequestsH\001"
    };
    // Builds the file descriptor from that data, resolving type references against the dependency
    // array, which holds only Common's file descriptor.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[]{
          Common.getDescriptor(),
        });
    // Message types are taken by index: 0 is bound to ListWsResponse's descriptor here and 1 and 2
    // below to PullRequest and Status, so these indices must follow the order of types in the
    // serialized data.
    internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table takes camel-case field names that the runtime combines with prefixes such
    // as get, set and clear to find methods by reflection; "PullRequests" resolves to
    // getPullRequestsList and the other repeated-field accessors.
    internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
      internal_static_sonarqube_ws_projectpullrequest_ListWsResponse_descriptor,
      new String[]{"PullRequests",});
    // Index 1 is bound to PullRequest's descriptor.
    internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Names follow field-number order and must match the accessor suffixes exactly, so "IsOrphan"
    // finds hasIsOrphan, getIsOrphan and setIsOrphan.
    internal_static_sonarqube_ws_projectpullrequest_PullRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
      internal_static_sonarqube_ws_projectpullrequest_PullRequest_descriptor,
      new String[]{"Key", "Title", "Branch", "Base", "Status", "IsOrphan", "AnalysisDate", "Url", "Target",});
    // Index 2 is bound to Status's descriptor, the type PullRequest's status field refers to.
    internal_static_sonarqube_ws_projectpullrequest_Status_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Four names for Status's four fields, in field-number order.
    internal_static_sonarqube_ws_projectpullrequest_Status_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
      internal_static_sonarqube_ws_projectpullrequest_Status_descriptor,
      new String[]{"QualityGateStatus", "Bugs", "Vulnerabilities", "CodeSmells",});
    // Calls Common.getDescriptor, which makes sure the dependency's class is initialized together
    // with this one.
    Common.getDescriptor();
  }
}
