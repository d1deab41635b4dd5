/*
 * Describes one GraphQL query that fetches the view_reports rows whose report_id is in a
 * caller-given id list. Each row comes with its top-level comment count, images, the given user's
 * likes, total like count, author, point, hashtags, bookmark and several scalar columns.
 * RefetchReportsByIdsQuery holds the Variables, supplies the query text and composes request
 * bodies, and its parse methods hand the response to Data.Mapper, which walks the tree through one
 * nested Mapper per type. Every nested type keeps a $responseFields array whose indices both its
 * marshaller and its Mapper follow, and is an immutable value with lazily cached toString and
 * hashCode.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RefetchReportsByIdsQuery implements Query<RefetchReportsByIdsQuery.Data, RefetchReportsByIdsQuery.Data, RefetchReportsByIdsQuery.Variables> {
  /**
   * Opaque identifier returned by operationId() and available to OperationRequestBodyComposer
   * alongside the query text; treat it as paired with QUERY_DOCUMENT rather than as a value with
   * meaning of its own.
   */
  public static final String OPERATION_ID = "3ccbd97b7c3e04fc0a2f37a7304412e712e8f6c9fd100d53715c5c7e84e2a5ba";

  /**
   * Minified once when the class is initialized, so the whitespace in the literal costs nothing
   * per request. userID is declared as a required uuid, while feedIds is an optional list of
   * uuids, which is why Variables wraps it in an Input. The where arguments written here are
   * mirrored by the argument maps in View_report.$responseFields and Data.$responseFields, and the
   * selection order matches those arrays, so any edit to this text needs the same edit there.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query RefetchReportsByIds($userID: uuid!, $feedIds: [uuid!]) @cached(ttl: 0) {\n"
        + "  view_reports(where: {report_id: {_in: $feedIds}}) {\n"
        + "    __typename\n"
        + "    report_id\n"
        + "    comments_aggregate(where: {parent_id: {_is_null: true}}) {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    created_on\n"
        + "    reportImages {\n"
        + "      __typename\n"
        + "      image_url\n"
        + "    }\n"
        + "    hide_point\n"
        + "    report_intent\n"
        + "    reportLikes(where: {user_id: {_eq: $userID}}) {\n"
        + "      __typename\n"
        + "      user_id\n"
        + "    }\n"
        + "    reportLikes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    report_text\n"
        + "    updated_on\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_id\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_tag\n"
        + "    }\n"
        + "    point {\n"
        + "      __typename\n"
        + "      fb_json\n"
        + "      point_location\n"
        + "    }\n"
        + "    reportHashtags {\n"
        + "      __typename\n"
        + "      hashtag {\n"
        + "        __typename\n"
        + "        tag_name\n"
        + "      }\n"
        + "    }\n"
        + "    bookmarked {\n"
        + "      __typename\n"
        + "      bookmark_id\n"
        + "    }\n"
        + "    self_flag\n"
        + "    language\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must report the same operation name that QUERY_DOCUMENT declares; one shared instance is
   * returned by name() for every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RefetchReportsByIds";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables(), valueMap() and every
   * composed request body see the same two values.
   */
  private final RefetchReportsByIdsQuery.Variables variables;

  /**
   * Both arguments are checked eagerly, so a missing userID or a null Input fails here instead of
   * later while composing the request. feedIds may be Input.absent(), which leaves the variable
   * out of the request, or a defined Input, whose value is sent even when that value is null;
   * Builder starts from absent.
   */
  public RefetchReportsByIdsQuery(@NotNull Object userID, @NotNull Input<List<Object>> feedIds) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(feedIds, "feedIds == null");
    variables = new RefetchReportsByIdsQuery.Variables(userID, feedIds);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RefetchReportsByIdsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RefetchReportsByIdsQuery.Data> responseFieldMapper() {
    // A fresh Data.Mapper is returned on each call; building it builds the whole tree of child
    // mappers once, and those are reused for every row and list item read during that parse.
    return new RefetchReportsByIdsQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor that lets feedIds be given as a plain nullable list and
   * defaults it to absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<RefetchReportsByIdsQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: the library reads the JSON from source and builds Data
    // through responseFieldMapper(), using the given adapters to turn custom scalars such as the
    // UUID and timestamp fields into Java objects.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<RefetchReportsByIdsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload can read them; nothing else
    // differs between the two paths.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<RefetchReportsByIdsQuery.Data> parse(BufferedSource source) throws IOException {
    // Falls back to the library's default scalar adapters when the caller supplies none; the
    // ByteString overload below does the same.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<RefetchReportsByIdsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // autoPersistQueries is false and withQueryDocument is true, so this body always carries
    // QUERY_DOCUMENT together with the marshalled variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters substituted.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose the persisted-query behaviour; passing withQueryDocument as false
    // leaves the query text out, so the request then depends on the operation id instead.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public RefetchReportsByIdsQuery.Data wrapData(RefetchReportsByIdsQuery.Data data) {
    // Data is both the raw response type and the wrapped type in the Query signature, so no
    // conversion is needed and the same object is returned unchanged.
    return data;
  }

  /**
   * Bookmark object of one report; View_report stores null when the response has none, but once
   * present both of its fields are required and checked.
   */
  public static class Bookmarked {
    /**
     * Index 0 is __typename and index 1 is bookmark_id, a UUID custom scalar declared
     * non-optional; marshaller() and Mapper address fields only by these indices, so reordering
     * the array without updating both would pair values with the wrong field names.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final Object bookmark_id;

    /**
     * Caches the toString() result; transient keeps it out of Java serialization, and volatile
     * makes a string written by one thread visible to others, where a race at worst builds the
     * same string twice.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true; a computed value of 0 is legitimate,
     * which is why a separate flag is kept instead of testing for 0.
     */
    private transient volatile int $hashCode;

    /**
     * Written only after $hashCode; because both fields are volatile, a thread that reads true
     * here also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Bookmarked(@NotNull String __typename, @NotNull Object bookmark_id) {
      // checkNotNull rejects null with the given message and otherwise returns the value, so a
      // response missing a required field fails as soon as this object is built.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.bookmark_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(bookmark_id, "bookmark_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object bookmark_id() {
      return this.bookmark_id;
    }

    /**
     * Returns a writer-side view that emits the fields in $responseFields index order, the inverse
     * of Mapper.map.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Bookmarked.this.__typename);
          // The cast is needed because writeCustom takes the CustomTypeField subtype, which
          // forCustomType produced for index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Bookmarked.this.bookmark_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on first call from the final fields, so the cached string can never go stale.
        $toString = "Bookmarked{"
          + "__typename=" + __typename + ", "
          + "bookmark_id=" + bookmark_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Bookmarked) {
        RefetchReportsByIdsQuery.Bookmarked that = (RefetchReportsByIdsQuery.Bookmarked) o;
        // Both fields take part, including __typename, so two bookmarks with equal ids but
        // different type names are not equal.
        return this.__typename.equals(that.__typename)
         && this.bookmark_id.equals(that.bookmark_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds each field in declaration order: multiply by 1000003, then XOR in the field's hash,
      // letting int overflow wrap. With a __typename hash t and a bookmark_id hash b the result is
      // ((1 * 1000003) ^ t) * 1000003 ^ b, which stays consistent with equals because the same two
      // fields are used.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bookmark_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Bookmarked> {
      @Override
      public Bookmarked map(ResponseReader reader) {
        // Reads follow the same index order the marshaller writes; a null from either read is
        // rejected by the constructor, not here.
        final String __typename = reader.readString($responseFields[0]);
        final Object bookmark_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Bookmarked(__typename, bookmark_id);
      }
    }
  }

  /**
   * One hashtag referenced from a ReportHashtag; both __typename and tag_name are required
   * strings.
   */
  public static class Hashtag {
    /**
     * Index 0 is __typename and index 1 is tag_name, both plain strings declared non-optional.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final String tag_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Hashtag(@NotNull String __typename, @NotNull String tag_name) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(tag_name, "tag_name == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String tag_name() {
      return this.tag_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Hashtag.this.__typename);
          // Written by index 1, matching the position Mapper reads tag_name from.
          writer.writeString($responseFields[1], Hashtag.this.tag_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Hashtag{"
          + "__typename=" + __typename + ", "
          + "tag_name=" + tag_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Hashtag) {
        RefetchReportsByIdsQuery.Hashtag that = (RefetchReportsByIdsQuery.Hashtag) o;
        // Compares both strings exactly, so tags that differ only in case are different values.
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as in Bookmarked: ((1 * 1000003) ^ hash of __typename) * 1000003 ^ hash of
      // tag_name, computed once and then served from the cache.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null tag_name from the reader makes the constructor below throw, since the field is
        // required.
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }

  /**
   * Link between a report and its hashtag; the nested hashtag object is required, so an entry
   * without one fails construction.
   */
  public static class ReportHashtag {
    /**
     * forObject at index 1 marks hashtag as a nested object, read and written through Hashtag's
     * own Mapper and marshaller rather than as a scalar.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final Hashtag hashtag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportHashtag(@NotNull String __typename, @NotNull Hashtag hashtag) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = com.apollographql.apollo.api.internal.Utils.checkNotNull(hashtag, "hashtag == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Hashtag hashtag() {
      return this.hashtag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ReportHashtag.this.__typename);
          // hashtag can never be null here because the constructor checks it, so its marshaller is
          // called without the null guard used for the optional objects in ReportLikes_aggregate
          // and View_report.
          writer.writeObject($responseFields[1], ReportHashtag.this.hashtag.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportHashtag{"
          + "__typename=" + __typename + ", "
          + "hashtag=" + hashtag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.ReportHashtag) {
        RefetchReportsByIdsQuery.ReportHashtag that = (RefetchReportsByIdsQuery.ReportHashtag) o;
        // Delegates to Hashtag.equals, so the comparison covers the nested object's fields as
        // well.
        return this.__typename.equals(that.__typename)
         && this.hashtag.equals(that.hashtag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Uses the nested Hashtag's memoized hash, so computing this hash computes the child's at
        // most once.
        h ^= hashtag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      /**
       * Created once per ReportHashtag.Mapper and reused for every hashtag entry that mapper
       * reads.
       */
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject hands a reader positioned on the nested object to this ObjectReader, which
        // delegates to the shared Hashtag mapper.
        final Hashtag hashtag = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Hashtag>() {
          @Override
          public Hashtag read(ResponseReader reader) {
            return hashtagFieldMapper.map(reader);
          }
        });
        return new ReportHashtag(__typename, hashtag);
      }
    }
  }

  /**
   * Point attached to a report, holding a JSON scalar and a geography scalar that may each be
   * null; only __typename is required.
   */
  public static class Point {
    /**
     * Index 1 is fb_json as CustomType.JSON and index 2 is point_location as CustomType.GEOGRAPHY,
     * both marked optional; their Java types depend on the scalar adapters in use, hence Object.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @Nullable
    final Object fb_json;

    @Nullable
    final Object point_location;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Point(@NotNull String __typename, @Nullable Object fb_json,
        @Nullable Object point_location) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Optional members are stored without checks, unlike __typename above.
      this.fb_json = fb_json;
      this.point_location = point_location;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Object fb_json() {
      return this.fb_json;
    }

    @Nullable
    public Object point_location() {
      return this.point_location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Point.this.__typename);
          // writeCustom is given the raw value, null included, so an absent scalar is written back
          // as null.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Point.this.fb_json);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], Point.this.point_location);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "fb_json=" + fb_json + ", "
          + "point_location=" + point_location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Point) {
        RefetchReportsByIdsQuery.Point that = (RefetchReportsByIdsQuery.Point) o;
        // Null-safe comparison for each optional member: two nulls match, while a null and a value
        // do not.
        return this.__typename.equals(that.__typename)
         && (this.fb_json == null ? that.fb_json == null : this.fb_json.equals(that.fb_json))
         && (this.point_location == null ? that.point_location == null : this.point_location.equals(that.point_location));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null member contributes 0 to the XOR, so null and a value whose hash is 0 hash alike;
        // equals still tells them apart.
        h ^= (fb_json == null) ? 0 : fb_json.hashCode();
        h *= 1000003;
        h ^= (point_location == null) ? 0 : point_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader converts each custom scalar through the adapters it was given and may return
        // null, which the constructor accepts for these two fields.
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Point(__typename, fb_json, point_location);
      }
    }
  }

  /**
   * Author of a report. subscription_id is the one nullable member; the other five are required
   * and checked in the constructor.
   */
  public static class User {
    /**
     * Index order: 0 __typename, 1 user_name, 2 user_id as UUID, 3 user_display, 4 subscription_id
     * (optional), 5 user_tag; marshaller and Mapper both depend on exactly this order.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final String user_name;

    @NotNull
    final Object user_id;

    @NotNull
    final String user_display;

    @Nullable
    final String subscription_id;

    @NotNull
    final String user_tag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_name, @NotNull Object user_id,
        @NotNull String user_display, @Nullable String subscription_id, @NotNull String user_tag) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_display, "user_display == null");
      // subscription_id is the only member stored without a null check.
      this.subscription_id = subscription_id;
      this.user_tag = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_tag, "user_tag == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String user_name() {
      return this.user_name;
    }

    @NotNull
    public Object user_id() {
      return this.user_id;
    }

    @NotNull
    public String user_display() {
      return this.user_display;
    }

    @Nullable
    public String subscription_id() {
      return this.subscription_id;
    }

    @NotNull
    public String user_tag() {
      return this.user_tag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], User.this.__typename);
          writer.writeString($responseFields[1], User.this.user_name);
          // user_id is a custom scalar, so it goes through writeCustom with the CustomTypeField
          // cast; the other five members are plain strings.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], User.this.user_id);
          writer.writeString($responseFields[3], User.this.user_display);
          // The same writeString call covers a null subscription_id, which is written by its index
          // like any other value.
          writer.writeString($responseFields[4], User.this.subscription_id);
          writer.writeString($responseFields[5], User.this.user_tag);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_id=" + user_id + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_tag=" + user_tag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.User) {
        RefetchReportsByIdsQuery.User that = (RefetchReportsByIdsQuery.User) o;
        // Every member takes part in equality; only subscription_id uses the null-safe form.
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        // When subscription_id is null, 0 is XORed in at the fifth step, leaving h as it was after
        // that multiply.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        // May return null; this is the one read in this mapper whose null the constructor accepts.
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  /**
   * Aggregate result under reportLikes_aggregate. It has the same shape as Aggregate but is a
   * separate type, so equals never treats an Aggregate1 and an Aggregate as equal.
   */
  public static class Aggregate1 {
    /**
     * Index 1 is count, read and written as an int and declared non-optional.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    /**
     * Primitive int, so unlike the object members it has no null state.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Aggregate1.this.__typename);
          writer.writeInt($responseFields[1], Aggregate1.this.count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate1{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Aggregate1) {
        RefetchReportsByIdsQuery.Aggregate1 that = (RefetchReportsByIdsQuery.Aggregate1) o;
        // count is compared with ==, being a primitive.
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // count is XORed in as its own hash; for count 3 the last step is h ^ 3 after the
        // multiply.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read by index 1, matching where the marshaller writes count.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * Wrapper around the total like count of a report; unlike reportLikes it carries no user filter.
   * Its aggregate object is optional and may be null.
   */
  public static class ReportLikes_aggregate {
    /**
     * aggregate at index 1 is declared optional, so readObject may yield null for it.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check because the aggregate object is optional.
      this.aggregate = aggregate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ReportLikes_aggregate.this.__typename);
          // Passes a null marshaller when aggregate is absent, so the writer records an explicit
          // null instead of dereferencing a missing object.
          writer.writeObject($responseFields[1], ReportLikes_aggregate.this.aggregate != null ? ReportLikes_aggregate.this.aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLikes_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.ReportLikes_aggregate) {
        RefetchReportsByIdsQuery.ReportLikes_aggregate that = (RefetchReportsByIdsQuery.ReportLikes_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A missing aggregate contributes 0, matching the null-safe test in equals.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLikes_aggregate> {
      /**
       * Created once per ReportLikes_aggregate.Mapper and reused for each report it maps.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public ReportLikes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Delegates the nested object to the shared Aggregate1 mapper; the result is null when the
        // response has no aggregate object.
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new ReportLikes_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * One like row. The query filters reportLikes to user_id equal to the userID variable, so these
   * rows belong only to that user, and the list is empty when that user has not liked the report.
   */
  public static class ReportLike {
    /**
     * Index 1 is user_id as a UUID custom scalar declared non-optional.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLike(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // A like row without user_id is rejected here.
      this.user_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_id, "user_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ReportLike.this.__typename);
          // The CustomTypeField cast matches the forCustomType entry at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], ReportLike.this.user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLike{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.ReportLike) {
        RefetchReportsByIdsQuery.ReportLike that = (RefetchReportsByIdsQuery.ReportLike) o;
        // Compares __typename and user_id only; no other field is held.
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // user_id's hash comes from whatever object the UUID adapter produced.
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLike> {
      @Override
      public ReportLike map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The custom scalar is converted through the adapters the reader holds.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ReportLike(__typename, user_id);
      }
    }
  }

  /**
   * Image attached to a report, holding a required image_url string.
   */
  public static class ReportImage {
    /**
     * Index 0 is __typename and index 1 is image_url, both plain non-optional strings.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @NotNull
    final String image_url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportImage(@NotNull String __typename, @NotNull String image_url) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // An image entry without image_url fails here.
      this.image_url = com.apollographql.apollo.api.internal.Utils.checkNotNull(image_url, "image_url == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String image_url() {
      return this.image_url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ReportImage.this.__typename);
          // Written by index 1, matching the position Mapper reads it from.
          writer.writeString($responseFields[1], ReportImage.this.image_url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportImage{"
          + "__typename=" + __typename + ", "
          + "image_url=" + image_url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.ReportImage) {
        RefetchReportsByIdsQuery.ReportImage that = (RefetchReportsByIdsQuery.ReportImage) o;
        return this.__typename.equals(that.__typename)
         && this.image_url.equals(that.image_url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Same fold as the other two-field types: ((1 * 1000003) ^ hash of __typename) * 1000003 ^
        // hash of image_url.
        h ^= image_url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null image_url here makes the constructor throw.
        final String image_url = reader.readString($responseFields[1]);
        return new ReportImage(__typename, image_url);
      }
    }
  }

  /**
   * Aggregate result under comments_aggregate, whose where clause keeps only rows with a null
   * parent_id, so count covers top-level comments only.
   */
  public static class Aggregate {
    /**
     * Same two entries as Aggregate1: __typename at index 0 and a non-optional int count at index
     * 1.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Primitive count needs no null check.
      this.count = count;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Aggregate.this.__typename);
          writer.writeInt($responseFields[1], Aggregate.this.count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Aggregate) {
        RefetchReportsByIdsQuery.Aggregate that = (RefetchReportsByIdsQuery.Aggregate) o;
        // instanceof Aggregate rules out Aggregate1 even when the type name and count are the
        // same.
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // count contributes directly; for count 0 the last XOR leaves h unchanged.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read by index 1, the position the marshaller writes count to.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Wrapper around the top-level comment count of a report; the wrapper is required by
   * View_report, while its aggregate object may be null.
   */
  public static class Comments_aggregate {
    /**
     * aggregate at index 1 is declared optional, so it may be read as null.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check, matching the optional declaration.
      this.aggregate = aggregate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Comments_aggregate.this.__typename);
          // Null marshaller when aggregate is absent, so the writer emits null rather than calling
          // into a missing object.
          writer.writeObject($responseFields[1], Comments_aggregate.this.aggregate != null ? Comments_aggregate.this.aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comments_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Comments_aggregate) {
        RefetchReportsByIdsQuery.Comments_aggregate that = (RefetchReportsByIdsQuery.Comments_aggregate) o;
        // The nested aggregate is compared null-safely, delegating to Aggregate.equals when
        // present.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A missing aggregate contributes 0, consistent with equals.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Comments_aggregate> {
      /**
       * One Aggregate mapper per Comments_aggregate.Mapper, reused for every report.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Returns null when the response has no aggregate object, which the constructor accepts.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Comments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * One report row from view_reports, the element type of Data's list. Six members are required:
   * __typename, comments_aggregate, reportImages, reportLikes, reportLikes_aggregate and
   * reportHashtags; the other eleven may be null.
   */
  public static class View_report {
    /**
     * Seventeen entries, indices 0 to 16 in query order: __typename, report_id,
     * comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes,
     * reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked,
     * self_flag, language. comments_aggregate carries a literal argument map for where parent_id
     * _is_null true, with true held as a string. reportLikes carries a map whose kind Variable and
     * variableName userID point at the operation variable instead of a fixed value.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
      .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("report_intent", "report_intent", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder<String, Object>(1)
      .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("report_text", "report_text", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("bookmarked", "bookmarked", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList()), ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final String __typename;

    /**
     * Declared optional in the response fields, so a row may arrive without a report_id even
     * though the query filters on it.
     */
    @Nullable
    final Object report_id;

    @NotNull
    final Comments_aggregate comments_aggregate;

    /**
     * TIMESTAMPTZ custom scalar; its Java type depends on the registered adapter, hence Object.
     */
    @Nullable
    final Object created_on;

    @NotNull
    final List<ReportImage> reportImages;

    /**
     * Boxed Boolean so that a missing hide_point stays null instead of defaulting to false.
     */
    @Nullable
    final Boolean hide_point;

    @Nullable
    final String report_intent;

    /**
     * Holds only the likes of the userID variable, because of the where argument in the query.
     */
    @NotNull
    final List<ReportLike> reportLikes;

    @NotNull
    final ReportLikes_aggregate reportLikes_aggregate;

    @Nullable
    final String report_text;

    @Nullable
    final Object updated_on;

    /**
     * Optional nested object; null when the response carries no user for the row.
     */
    @Nullable
    final User user;

    @Nullable
    final Point point;

    @NotNull
    final List<ReportHashtag> reportHashtags;

    @Nullable
    final Bookmarked bookmarked;

    /**
     * Custom scalar typed as SELF_FLAG in $responseFields; kept as Object and may be null.
     */
    @Nullable
    final Object self_flag;

    /**
     * Custom scalar typed as LOCALISED_LANG; kept as Object and may be null.
     */
    @Nullable
    final Object language;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required members pass through checkNotNull in field order, so the first missing one decides
     * the exception message. Lists are stored by reference, not copied.
     */
    public View_report(@NotNull String __typename, @Nullable Object report_id,
        @NotNull Comments_aggregate comments_aggregate, @Nullable Object created_on,
        @NotNull List<ReportImage> reportImages, @Nullable Boolean hide_point,
        @Nullable String report_intent, @NotNull List<ReportLike> reportLikes,
        @NotNull ReportLikes_aggregate reportLikes_aggregate, @Nullable String report_text,
        @Nullable Object updated_on, @Nullable User user, @Nullable Point point,
        @NotNull List<ReportHashtag> reportHashtags, @Nullable Bookmarked bookmarked,
        @Nullable Object self_flag, @Nullable Object language) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = com.apollographql.apollo.api.internal.Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = com.apollographql.apollo.api.internal.Utils.checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = com.apollographql.apollo.api.internal.Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.bookmarked = bookmarked;
      this.self_flag = self_flag;
      this.language = language;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Object report_id() {
      return this.report_id;
    }

    @NotNull
    public Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    @Nullable
    public Object created_on() {
      return this.created_on;
    }

    @NotNull
    public List<ReportImage> reportImages() {
      return this.reportImages;
    }

    @Nullable
    public Boolean hide_point() {
      return this.hide_point;
    }

    @Nullable
    public String report_intent() {
      return this.report_intent;
    }

    @NotNull
    public List<ReportLike> reportLikes() {
      return this.reportLikes;
    }

    @NotNull
    public ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    @Nullable
    public String report_text() {
      return this.report_text;
    }

    @Nullable
    public Object updated_on() {
      return this.updated_on;
    }

    @Nullable
    public User user() {
      return this.user;
    }

    @Nullable
    public Point point() {
      return this.point;
    }

    @NotNull
    public List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    @Nullable
    public Bookmarked bookmarked() {
      return this.bookmarked;
    }

    @Nullable
    public Object self_flag() {
      return this.self_flag;
    }

    @Nullable
    public Object language() {
      return this.language;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], View_report.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], View_report.this.report_id);
          // comments_aggregate is required, so its marshaller is used without a null guard.
          writer.writeObject($responseFields[2], View_report.this.comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], View_report.this.created_on);
          // Each list gets a ListWriter that casts the raw List back to its element type and
          // writes every item through that item's own marshaller, keeping list order.
          writer.writeList($responseFields[4], View_report.this.reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportImage $item : (List<ReportImage>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // A null hide_point is written as null rather than false.
          writer.writeBoolean($responseFields[5], View_report.this.hide_point);
          writer.writeString($responseFields[6], View_report.this.report_intent);
          writer.writeList($responseFields[7], View_report.this.reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportLike $item : (List<ReportLike>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // reportLikes_aggregate is required, so no null guard is needed here either.
          writer.writeObject($responseFields[8], View_report.this.reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], View_report.this.report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], View_report.this.updated_on);
          // user, point and bookmarked are optional objects, so each passes a null marshaller when
          // absent.
          writer.writeObject($responseFields[11], View_report.this.user != null ? View_report.this.user.marshaller() : null);
          writer.writeObject($responseFields[12], View_report.this.point != null ? View_report.this.point.marshaller() : null);
          writer.writeList($responseFields[13], View_report.this.reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportHashtag $item : (List<ReportHashtag>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], View_report.this.bookmarked != null ? View_report.this.bookmarked.marshaller() : null);
          // The last two entries are custom scalars and are cast to CustomTypeField like report_id
          // and the timestamps.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], View_report.this.self_flag);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], View_report.this.language);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested members add their own cached toString output, so the string for a report includes
        // its whole subtree.
        $toString = "View_report{"
          + "__typename=" + __typename + ", "
          + "report_id=" + report_id + ", "
          + "comments_aggregate=" + comments_aggregate + ", "
          + "created_on=" + created_on + ", "
          + "reportImages=" + reportImages + ", "
          + "hide_point=" + hide_point + ", "
          + "report_intent=" + report_intent + ", "
          + "reportLikes=" + reportLikes + ", "
          + "reportLikes_aggregate=" + reportLikes_aggregate + ", "
          + "report_text=" + report_text + ", "
          + "updated_on=" + updated_on + ", "
          + "user=" + user + ", "
          + "point=" + point + ", "
          + "reportHashtags=" + reportHashtags + ", "
          + "bookmarked=" + bookmarked + ", "
          + "self_flag=" + self_flag + ", "
          + "language=" + language
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.View_report) {
        RefetchReportsByIdsQuery.View_report that = (RefetchReportsByIdsQuery.View_report) o;
        // Lists are compared with List.equals, so order matters and each element uses its own
        // equals; nullable members use the null-safe form.
        return this.__typename.equals(that.__typename)
         && (this.report_id == null ? that.report_id == null : this.report_id.equals(that.report_id))
         && this.comments_aggregate.equals(that.comments_aggregate)
         && (this.created_on == null ? that.created_on == null : this.created_on.equals(that.created_on))
         && this.reportImages.equals(that.reportImages)
         && (this.hide_point == null ? that.hide_point == null : this.hide_point.equals(that.hide_point))
         && (this.report_intent == null ? that.report_intent == null : this.report_intent.equals(that.report_intent))
         && this.reportLikes.equals(that.reportLikes)
         && this.reportLikes_aggregate.equals(that.reportLikes_aggregate)
         && (this.report_text == null ? that.report_text == null : this.report_text.equals(that.report_text))
         && (this.updated_on == null ? that.updated_on == null : this.updated_on.equals(that.updated_on))
         && (this.user == null ? that.user == null : this.user.equals(that.user))
         && (this.point == null ? that.point == null : this.point.equals(that.point))
         && this.reportHashtags.equals(that.reportHashtags)
         && (this.bookmarked == null ? that.bookmarked == null : this.bookmarked.equals(that.bookmarked))
         && (this.self_flag == null ? that.self_flag == null : this.self_flag.equals(that.self_flag))
         && (this.language == null ? that.language == null : this.language.equals(that.language));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as the smaller types over all seventeen members in declaration order, with 0 for
      // each null member; list hashes come from List.hashCode, which combines element hashes in
      // order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (report_id == null) ? 0 : report_id.hashCode();
        h *= 1000003;
        h ^= comments_aggregate.hashCode();
        h *= 1000003;
        h ^= (created_on == null) ? 0 : created_on.hashCode();
        h *= 1000003;
        h ^= reportImages.hashCode();
        h *= 1000003;
        h ^= (hide_point == null) ? 0 : hide_point.hashCode();
        h *= 1000003;
        h ^= (report_intent == null) ? 0 : report_intent.hashCode();
        h *= 1000003;
        h ^= reportLikes.hashCode();
        h *= 1000003;
        h ^= reportLikes_aggregate.hashCode();
        h *= 1000003;
        h ^= (report_text == null) ? 0 : report_text.hashCode();
        h *= 1000003;
        h ^= (updated_on == null) ? 0 : updated_on.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (point == null) ? 0 : point.hashCode();
        h *= 1000003;
        h ^= reportHashtags.hashCode();
        h *= 1000003;
        h ^= (bookmarked == null) ? 0 : bookmarked.hashCode();
        h *= 1000003;
        h ^= (self_flag == null) ? 0 : self_flag.hashCode();
        h *= 1000003;
        h ^= (language == null) ? 0 : language.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<View_report> {
      /**
       * These child mappers are created once with this Mapper and reused for every row and list
       * item it reads.
       */
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLike.Mapper reportLikeFieldMapper = new ReportLike.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      final Bookmarked.Mapper bookmarkedFieldMapper = new Bookmarked.Mapper();

      @Override
      public View_report map(ResponseReader reader) {
        // Reads follow $responseFields indices 0 to 16, the same order the marshaller writes.
        final String __typename = reader.readString($responseFields[0]);
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // comments_aggregate is declared non-optional; a null result here makes the constructor
        // throw.
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // readList calls this ListReader once per element; each element is read as an object and
        // mapped by the shared ReportImage mapper, so the resulting list keeps response order.
        final List<ReportImage> reportImages = reader.readList($responseFields[4], new ResponseReader.ListReader<ReportImage>() {
          @Override
          public ReportImage read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportImage>() {
              @Override
              public ReportImage read(ResponseReader reader) {
                return reportImageFieldMapper.map(reader);
              }
            });
          }
        });
        final Boolean hide_point = reader.readBoolean($responseFields[5]);
        final String report_intent = reader.readString($responseFields[6]);
        // Same pattern as reportImages; the elements are the filtered like rows for the userID
        // variable.
        final List<ReportLike> reportLikes = reader.readList($responseFields[7], new ResponseReader.ListReader<ReportLike>() {
          @Override
          public ReportLike read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportLike>() {
              @Override
              public ReportLike read(ResponseReader reader) {
                return reportLikeFieldMapper.map(reader);
              }
            });
          }
        });
        // Like counts are read through the shared ReportLikes_aggregate mapper, which itself
        // handles a missing aggregate.
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[9]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        // user, point and bookmarked are optional objects, so readObject may return null for each,
        // which the constructor accepts.
        final User user = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Point point = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Point>() {
          @Override
          public Point read(ResponseReader reader) {
            return pointFieldMapper.map(reader);
          }
        });
        // Hashtag link entries are read one object per element and mapped through the shared
        // ReportHashtag mapper.
        final List<ReportHashtag> reportHashtags = reader.readList($responseFields[13], new ResponseReader.ListReader<ReportHashtag>() {
          @Override
          public ReportHashtag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportHashtag>() {
              @Override
              public ReportHashtag read(ResponseReader reader) {
                return reportHashtagFieldMapper.map(reader);
              }
            });
          }
        });
        final Bookmarked bookmarked = reader.readObject($responseFields[14], new ResponseReader.ObjectReader<Bookmarked>() {
          @Override
          public Bookmarked read(ResponseReader reader) {
            return bookmarkedFieldMapper.map(reader);
          }
        });
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
        // Arguments follow constructor order; the constructor then rejects a null for any of the
        // six required members.
        return new View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked, self_flag, language);
      }
    }
  }

  /**
   * Root of the response: the view_reports list that matched the feedIds filter. It is both what
   * parse returns and what wrapData passes through.
   */
  public static class Data implements Operation.Data {
    /**
     * The single field's argument map refers to the feedIds variable by kind and variableName,
     * matching the _in filter in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder<String, Object>(1)
      .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("report_id", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_in", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "feedIds")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())};

    @NotNull
    final List<View_report> view_reports;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<View_report> view_reports) {
      // An absent view_reports list fails here; an empty list is accepted.
      this.view_reports = com.apollographql.apollo.api.internal.Utils.checkNotNull(view_reports, "view_reports == null");
    }

    @NotNull
    public List<View_report> view_reports() {
      return this.view_reports;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each View_report through its own marshaller in list order.
          writer.writeList($responseFields[0], Data.this.view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_report $item : (List<View_report>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "view_reports=" + view_reports
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefetchReportsByIdsQuery.Data) {
        RefetchReportsByIdsQuery.Data that = (RefetchReportsByIdsQuery.Data) o;
        // Equality is the list's equality, so two results with the same rows in a different order
        // are not equal.
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With one member the result is 1000003 XOR the list's hash.
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single View_report.Mapper, and through it one set of child mappers, serves every row in
       * the list.
       */
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list element is read as an object and mapped by the shared View_report mapper.
        final List<View_report> view_reports = reader.readList($responseFields[0], new ResponseReader.ListReader<View_report>() {
          @Override
          public View_report read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_report>() {
              @Override
              public View_report read(ResponseReader reader) {
                return view_reportFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(view_reports);
      }
    }
  }

  /**
   * Holds the two operation variables both as typed fields and as an ordered name-to-value map;
   * the map omits feedIds when its Input is absent.
   */
  @SuppressWarnings("unchecked")
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps userID ahead of feedIds in iteration order; transient excludes the map
     * from Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @NotNull
    private final Object userID;

    @NotNull
    private final Input<List<Object>> feedIds;

    /**
     * Package-private so variables are created only through the query constructor, which has
     * already checked both arguments for null.
     */
    Variables(@NotNull Object userID, @NotNull Input<List<Object>> feedIds) {
      this.userID = userID;
      this.feedIds = feedIds;
      // userID goes into the map on every construction.
      this.valueMap.put("userID", userID);
      // Only a defined Input adds the feedIds key. Input.absent() leaves a one-entry map, while a
      // defined Input holding null adds feedIds mapped to null.
      if (feedIds.defined) {
        this.valueMap.put("feedIds", feedIds.value);
      }
    }

    @NotNull
    public Object userID() {
      return userID;
    }

    @NotNull
    public Input<List<Object>> feedIds() {
      return feedIds;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // userID is written as a UUID custom scalar through the writer's adapters.
          writer.writeCustom("userID", CustomType.UUID, userID);
          // Same rule as the value map: an absent feedIds writes nothing at all.
          if (feedIds.defined) {
            // A null list value passes a null ListWriter, so feedIds is written as null; otherwise
            // every id is written in list order as a UUID custom scalar.
            writer.writeList("feedIds", feedIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (Object $item : feedIds.value) {
                  listItemWriter.writeCustom(CustomType.UUID, $item);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  /**
   * Collects the variables before creating the query; build() succeeds only after userID has been
   * set.
   */
  public static final class Builder {
    /**
     * Starts null; build() rejects it until userID(...) is called.
     */
    private @NotNull Object userID;

    /**
     * Defaults to absent, so a query built without touching feedIds leaves the variable out
     * entirely.
     */
    private @NotNull Input<List<Object>> feedIds = Input.absent();

    Builder() {
    }

    public Builder userID(@NotNull Object userID) {
      // Not checked here; the null check happens in build().
      this.userID = userID;
      return this;
    }

    public Builder feedIds(@Nullable List<Object> feedIds) {
      // Input.fromNullable marks the Input as defined even for a null list, so feedIds(null) sends
      // feedIds as null instead of omitting it.
      this.feedIds = Input.fromNullable(feedIds);
      return this;
    }

    public Builder feedIdsInput(@NotNull Input<List<Object>> feedIds) {
      // Accepts any Input, including Input.absent() to undo an earlier feedIds call; only a null
      // Input itself is rejected.
      this.feedIds = com.apollographql.apollo.api.internal.Utils.checkNotNull(feedIds, "feedIds == null");
      return this;
    }

    public RefetchReportsByIdsQuery build() {
      // Fails with a userID message before a query object is created; the constructor then repeats
      // the same check.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
      return new RefetchReportsByIdsQuery(userID, feedIds);
    }
  }
}
