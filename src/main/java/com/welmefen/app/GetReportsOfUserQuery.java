/*
 * Describes one paged GraphQL read of a user's reports and turns its JSON reply into immutable
 * Java objects. A caller builds the query from two UUID values and an offset, through either the
 * constructor or the Builder. The Variables object keeps those values and writes them into the
 * request body that composeRequestBody assembles around QUERY_DOCUMENT. On the way back, parse
 * hands the reply to SimpleOperationResponseParser, which drives Data.Mapper, which in turn calls
 * View_report.Mapper and the nested mappers for comments, likes, images, user, point, hashtags and
 * bookmark. Each nested class pairs a $responseFields array with a constructor, a marshaller and a
 * Mapper that all address fields by the same indices, and caches its toString and hashCode after
 * first use.
 */
package com.welmefen.app;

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
import com.apollographql.apollo.api.internal.Utils;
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

/**
 * Ties the query text, its inputs and its response mapping together behind Apollo's Query
 * interface. Data is used both as the raw response type and as the wrapped result, and Variables
 * holds the inputs. The single instance field is set in the constructor and never reassigned, so
 * one query object always produces the same request.
 */
@SuppressWarnings("all")
public final class GetReportsOfUserQuery implements Query<GetReportsOfUserQuery.Data, GetReportsOfUserQuery.Data, GetReportsOfUserQuery.Variables> {
  /**
   * Returned unchanged by operationId(). The request composer decides from the flags passed to
   * composeRequestBody whether this id is sent instead of the document text or alongside it.
   */
  public static final String OPERATION_ID = "dbe7f59ddc93d2ea2cfb76cc007bef756ef03677c7b274ee67200379fdffbe75";

  /**
   * Asks for at most 10 reports whose user_id equals $ofUserID, newest created_on first. The limit
   * is fixed in the text; only the offset varies, so offset 20 yields the 21st to 30th newest
   * reports. reportLikes is narrowed to rows whose user_id is $myUserID, while
   * reportLikes_aggregate counts every like, and comments_aggregate counts only comments whose
   * parent_id is null. Every selected key must have a matching entry in the $responseFields arrays
   * below, because the mappers read exactly those keys. minify strips the layout whitespace, so
   * the text that is sent stays compact.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReportsOfUser($myUserID: uuid!, $ofUserID: uuid!, $offset: Int!) {\n"
        + "  view_reports(limit: 10, offset: $offset, order_by: [{created_on: desc}], where: {user_id: {_eq: $ofUserID}}) {\n"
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
        + "    reportLikes(where: {user_id: {_eq: $myUserID}}) {\n"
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
   * Matches the operation name written in QUERY_DOCUMENT; name() hands out this one shared
   * instance rather than creating a new one per call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportsOfUser";
    }
  };

  /**
   * Built once from the constructor arguments, so every request body composed from this query
   * carries the same three inputs.
   */
  private final GetReportsOfUserQuery.Variables variables;

  /**
   * Both IDs are typed Object because they travel as the UUID custom scalar, and the UUID adapter
   * in ScalarTypeAdapters decides their wire form. Nulls are rejected here, before Variables is
   * built, because Variables does no checks of its own. offset is not range-checked, so a negative
   * value is passed to the server unchanged.
   */
  public GetReportsOfUserQuery(@NotNull Object myUserID, @NotNull Object ofUserID, int offset) {
    Utils.checkNotNull(myUserID, "myUserID == null");
    Utils.checkNotNull(ofUserID, "ofUserID == null");
    variables = new GetReportsOfUserQuery.Variables(myUserID, ofUserID, offset);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetReportsOfUserQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; the response parser uses it as the root of the
   * mapper tree that rebuilds the whole reply.
   */
  @Override
  public ResponseFieldMapper<GetReportsOfUserQuery.Data> responseFieldMapper() {
    return new GetReportsOfUserQuery.Data.Mapper();
  }

  /**
   * An alternative to the constructor when the inputs are set one at a time; Builder.build repeats
   * the ID null checks, and an offset that is never set stays 0.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload ends here. The parser reads the reply using the given scalar
   * adapters and maps its data object through responseFieldMapper().
   */
  @Override
  public Response<GetReportsOfUserQuery.Data>parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so that ByteString input follows the same BufferedSource
   * path as streamed input.
   */
  @Override
  public Response<GetReportsOfUserQuery.Data>parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT in place of caller-supplied adapters, then follows the full
   * two-argument path.
   */
  @Override
  public Response<GetReportsOfUserQuery.Data>parse(@NotNull BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Combines both shortcuts: it uses the default adapters and goes through the
   * ByteString-to-Buffer wrapping above.
   */
  @Override
  public Response<GetReportsOfUserQuery.Data>parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The flags are fixed: autoPersistQueries is false and withQueryDocument is true, so the body
   * carries the full QUERY_DOCUMENT text together with the variables.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same fixed flags as the one-argument form, with the default scalar adapters.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true,
        ScalarTypeAdapters.DEFAULT
    );
  }

  /**
   * The general form; the caller chooses whether persisted-query handling is used and whether the
   * document text is included.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the response type and the result type here, so the value passes through
   * untouched.
   */
  @Override
  public GetReportsOfUserQuery.Data wrapData(GetReportsOfUserQuery.Data data) {
    return data;
  }

  /**
   * Bookmark object attached to a report. View_report holds it in a nullable field, so a report
   * without this object simply has null there.
   */
  public static class Bookmarked {
    /**
     * Index 0 is __typename and index 1 is bookmark_id; the marshaller and Mapper refer to these
     * slots by number, so the order must not change. Both are marked non-optional (false), which
     * matches the constructor's null checks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object bookmark_id;

    /**
     * Filled on the first toString call and reused afterwards. If two threads race, both build the
     * string from the same final fields.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written after $hashCode, and both are volatile, so a thread that sees this flag as true also
     * sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. A null coming from the reply or from a caller fails here with the
     * message passed to checkNotNull.
     */
    public Bookmarked(@NotNull String __typename, @NotNull Object bookmark_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bookmark_id = Utils.checkNotNull(bookmark_id, "bookmark_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object bookmark_id() {
      return this.bookmark_id;
    }

    /**
     * Writes the fields back in $responseFields order, mirroring Mapper.map, so an instance can be
     * turned back into the same JSON shape it was read from. bookmark_id goes through the UUID
     * custom-type adapter.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], bookmark_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bookmarked{"
          + "__typename=" + __typename + ", "
          + "bookmark_id=" + bookmark_id
          + "}";
      }
      return $toString;
    }

    /**
     * Compares by value. Both fields are non-null by construction, so no null guards are needed
     * before calling equals on them.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bookmarked) {
        Bookmarked that = (Bookmarked) o;
        return this.__typename.equals(that.__typename)
         && this.bookmark_id.equals(that.bookmark_id);
      }
      return false;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in the
     * field's hash. Because the multiply comes between fields, swapping the two values gives a
     * different result.
     */
    @Override
    public int hashCode() {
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

    /**
     * Reads the fields by the same indices the marshaller writes. readCustomType passes
     * bookmark_id through the UUID adapter before the constructor checks it for null.
     */
    public static final class Mapper implements ResponseFieldMapper<Bookmarked> {
      @Override
      public Bookmarked map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object bookmark_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Bookmarked(__typename, bookmark_id);
      }
    }
  }

  /**
   * Tag text nested inside a ReportHashtag; both entries in its field array are required strings.
   */
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String tag_name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null tag_name, so a reply that omits the tag name fails while the enclosing
     * ReportHashtag is being built.
     */
    public Hashtag(@NotNull String __typename, @NotNull String tag_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = Utils.checkNotNull(tag_name, "tag_name == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String tag_name() {
      return this.tag_name;
    }

    /**
     * Plain string writes only; Hashtag has no nested objects or custom scalars.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], tag_name);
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
      if (o instanceof Hashtag) {
        Hashtag that = (Hashtag) o;
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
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
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so ReportHashtag.Mapper can hold one instance and reuse it for every item in a
     * list.
     */
    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }

  /**
   * One entry of a report's reportHashtags list, wrapping a required Hashtag object.
   */
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Hashtag hashtag;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * hashtag is required, so an entry whose hashtag is null in the reply fails at construction.
     */
    public ReportHashtag(@NotNull String __typename, @NotNull Hashtag hashtag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = Utils.checkNotNull(hashtag, "hashtag == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Hashtag hashtag() {
      return this.hashtag;
    }

    /**
     * Delegates the nested object to Hashtag's own marshaller, so the writer emits a nested JSON
     * object rather than a flat field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], hashtag.marshaller());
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
      // Equality reaches into Hashtag.equals, so two entries are equal only if their tag names
      // match as well.
      if (o instanceof ReportHashtag) {
        ReportHashtag that = (ReportHashtag) o;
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
        h ^= hashtag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Created once per ReportHashtag.Mapper and reused across calls; the Hashtag mapper keeps no
     * per-call state, so sharing it is harmless.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject gives the callback a reader positioned on the nested object, so the Hashtag
        // mapper's indices 0 and 1 refer to that object's own fields.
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
   * Location data for a report; both payload fields are optional custom scalars (JSON and
   * GEOGRAPHY), and their Java form is whatever the registered adapters produce.
   */
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Object fb_json;

    final @Nullable Object point_location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, so a Point whose two payloads are both null is valid.
     */
    public Point(@NotNull String __typename, @Nullable Object fb_json, @Nullable Object point_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fb_json = fb_json;
      this.point_location = point_location;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Object fb_json() {
      return this.fb_json;
    }

    public @Nullable Object point_location() {
      return this.point_location;
    }

    /**
     * writeCustom is given possibly null values; both fields are flagged optional in
     * $responseFields, so null is written as a JSON null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], point_location);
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

    /**
     * The null-safe comparisons treat two nulls as equal and a null against a non-null as unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Point) {
        Point that = (Point) o;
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
        h ^= (fb_json == null) ? 0 : fb_json.hashCode();
        h *= 1000003;
        h ^= (point_location == null) ? 0 : point_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two custom scalars through their adapters; either may come back null without
     * failing the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Point(__typename, fb_json, point_location);
      }
    }
  }

  /**
   * Author of a report. Five of its six fields are required strings or IDs; only subscription_id
   * may be null.
   */
  public static class User {
    /**
     * Indices 0 to 5 follow the selection order in QUERY_DOCUMENT, and the marshaller and Mapper
     * depend on that order. user_id is the only custom scalar here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String user_name;

    final @NotNull Object user_id;

    final @NotNull String user_display;

    final @Nullable String subscription_id;

    final @NotNull String user_tag;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Each required field is checked in turn. subscription_id is stored without a check because it
     * is optional in the reply.
     */
    public User(@NotNull String __typename, @NotNull String user_name, @NotNull Object user_id,
        @NotNull String user_display, @Nullable String subscription_id, @NotNull String user_tag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String user_name() {
      return this.user_name;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public @NotNull String user_display() {
      return this.user_display;
    }

    public @Nullable String subscription_id() {
      return this.subscription_id;
    }

    public @NotNull String user_tag() {
      return this.user_tag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          // subscription_id may be null here; its field is marked optional, so a JSON null is
          // allowed.
          writer.writeString($responseFields[4], subscription_id);
          writer.writeString($responseFields[5], user_tag);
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
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag);
      }
      return false;
    }

    /**
     * Six fold rounds in field order; a null subscription_id contributes 0 in the fifth round.
     */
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
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the six fields by index, converts user_id through the UUID adapter, and leaves the
     * null checks to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  /**
   * Like-count holder used by ReportLikes_aggregate. It has the same shape as Aggregate but is a
   * separate type, so the two counts are never mixed up.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * count is a primitive int, so it cannot be null; the reader's readInt result is unboxed when
     * it is passed in.
     */
    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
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
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    /**
     * count is XORed in directly as its own hash. For example, count 3 flips the two lowest bits
     * of the value produced after the __typename round.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads count with readInt on a field marked non-optional, then builds the value holder.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * Wrapper for the total number of likes on a report, counted without the viewer filter used on
   * reportLikes.
   */
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The wrapper itself is required, but its aggregate may be null, so callers have to check
     * aggregate() before reading count.
     */
    public ReportLikes_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // When aggregate is null, a null marshaller is passed so the writer records a JSON null
          // for this optional field.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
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
      if (o instanceof ReportLikes_aggregate) {
        ReportLikes_aggregate that = (ReportLikes_aggregate) o;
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
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLikes_aggregate> {
      /**
       * Held as a field and reused for every report read by the same mapper.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public ReportLikes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * One row of reportLikes. The query narrows that list to likes whose user_id is $myUserID, so
   * each row's user_id is expected to equal that variable.
   */
  public static class ReportLike {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object user_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * user_id is required; a like row without it fails here.
     */
    public ReportLike(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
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
      if (o instanceof ReportLike) {
        ReportLike that = (ReportLike) o;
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
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Converts user_id through the UUID adapter, just as Bookmarked and User do for their ID
     * fields.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportLike> {
      @Override
      public ReportLike map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ReportLike(__typename, user_id);
      }
    }
  }

  /**
   * One image attached to a report, holding a required image_url string.
   */
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String image_url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null image_url is rejected, so a reply that lists an image without a URL fails while the
     * report's image list is being built.
     */
    public ReportImage(@NotNull String __typename, @NotNull String image_url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String image_url() {
      return this.image_url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image_url);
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
      if (o instanceof ReportImage) {
        ReportImage that = (ReportImage) o;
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
        h ^= image_url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reused for every element of a report's reportImages list by View_report.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        return new ReportImage(__typename, image_url);
      }
    }
  }

  /**
   * Count holder for comments_aggregate. The query restricts that aggregate to comments whose
   * parent_id is null, so count covers top-level comments only.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * count may be 0, for example on a report with replies but no top-level comments; 0 leaves the
     * hash unchanged in its XOR round.
     */
    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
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
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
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
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Mirror of Aggregate1.Mapper with the same indices: 0 for __typename and 1 for count.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Wrapper for the top-level comment count of a report; always present in a report, but its inner
   * aggregate may be null.
   */
  public static class Comments_aggregate {
    /**
     * This entry carries no arguments; the parent_id filter lives in the argument map on
     * View_report's comments_aggregate field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes a JSON null for a missing aggregate instead of skipping the field.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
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
      if (o instanceof Comments_aggregate) {
        Comments_aggregate that = (Comments_aggregate) o;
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
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Comments_aggregate> {
      /**
       * One Aggregate.Mapper per Comments_aggregate.Mapper, reused for each report processed by
       * the same View_report.Mapper.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * One report in the page returned by view_reports, with its counts, media, author, location,
   * tags and the viewer's own like and bookmark data.
   */
  public static class View_report {
    /**
     * Seventeen entries at indices 0 to 16, used in this order by both the marshaller and
     * Mapper.map; inserting a field means shifting every later index in both places. The argument
     * map on comments_aggregate holds the literal string true for _is_null. The map on reportLikes
     * holds a variable reference to myUserID (kind Variable), which the library resolves against
     * this query's Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_is_null", "true")
      .build())
    .build())
  .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "myUserID")
      .build())
    .build())
  .build())
  .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("bookmarked", "bookmarked", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Object report_id;

    /**
     * Required; the count inside it may still be null through Comments_aggregate.aggregate.
     */
    final @NotNull Comments_aggregate comments_aggregate;

    final @Nullable Object created_on;

    /**
     * Required, but it may be empty when a report has no images.
     */
    final @NotNull List<ReportImage> reportImages;

    final @Nullable Boolean hide_point;

    final @Nullable String report_intent;

    /**
     * Empty when the viewer identified by myUserID has no like row on this report, and non-empty
     * when they do; reportLikes_aggregate holds the count across all users.
     */
    final @NotNull List<ReportLike> reportLikes;

    final @NotNull ReportLikes_aggregate reportLikes_aggregate;

    final @Nullable String report_text;

    final @Nullable Object updated_on;

    /**
     * Optional; when null, the marshaller writes a JSON null and toString prints "user=null".
     */
    final @Nullable User user;

    final @Nullable Point point;

    final @NotNull List<ReportHashtag> reportHashtags;

    final @Nullable Bookmarked bookmarked;

    /**
     * self_flag and language are custom scalars whose Java values come from the SELF_FLAG and
     * LOCALISED_LANG adapters, so they are held as plain Object.
     */
    final @Nullable Object self_flag;

    final @Nullable Object language;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Six arguments are required: __typename, comments_aggregate, the three lists and
     * reportLikes_aggregate. The lists are stored as passed, without wrapping. Every other field
     * is stored as is, null included.
     */
    public View_report(@NotNull String __typename, @Nullable Object report_id,
        @NotNull Comments_aggregate comments_aggregate, @Nullable Object created_on,
        @NotNull List<ReportImage> reportImages, @Nullable Boolean hide_point,
        @Nullable String report_intent, @NotNull List<ReportLike> reportLikes,
        @NotNull ReportLikes_aggregate reportLikes_aggregate, @Nullable String report_text,
        @Nullable Object updated_on, @Nullable User user, @Nullable Point point,
        @NotNull List<ReportHashtag> reportHashtags, @Nullable Bookmarked bookmarked,
        @Nullable Object self_flag, @Nullable Object language) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = Utils.checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.bookmarked = bookmarked;
      this.self_flag = self_flag;
      this.language = language;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Object report_id() {
      return this.report_id;
    }

    public @NotNull Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    public @Nullable Object created_on() {
      return this.created_on;
    }

    public @NotNull List<ReportImage> reportImages() {
      return this.reportImages;
    }

    public @Nullable Boolean hide_point() {
      return this.hide_point;
    }

    public @Nullable String report_intent() {
      return this.report_intent;
    }

    public @NotNull List<ReportLike> reportLikes() {
      return this.reportLikes;
    }

    public @NotNull ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    public @Nullable String report_text() {
      return this.report_text;
    }

    public @Nullable Object updated_on() {
      return this.updated_on;
    }

    public @Nullable User user() {
      return this.user;
    }

    public @Nullable Point point() {
      return this.point;
    }

    public @NotNull List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    public @Nullable Bookmarked bookmarked() {
      return this.bookmarked;
    }

    public @Nullable Object self_flag() {
      return this.self_flag;
    }

    public @Nullable Object language() {
      return this.language;
    }

    /**
     * Writes all seventeen fields by index. Required nested objects are written directly, while
     * optional ones fall back to a null marshaller when absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          // The ListWriter receives the raw list and casts each item back to ReportImage, so the
          // list must contain only that type.
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final Object items_ : items) {
                listItemWriter.writeObject(((ReportImage) items_).marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeList($responseFields[7], reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final Object items_ : items) {
                listItemWriter.writeObject(((ReportLike) items_).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updated_on);
          // user, point and bookmarked are optional, so each one is guarded before its marshaller
          // is called.
          writer.writeObject($responseFields[11], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[12], point != null ? point.marshaller() : null);
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final Object items_ : items) {
                listItemWriter.writeObject(((ReportHashtag) items_).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], bookmarked != null ? bookmarked.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], self_flag);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], language);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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

    /**
     * Checks every field in declaration order, stopping at the first mismatch; list fields compare
     * element by element through each element's equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_report) {
        View_report that = (View_report) o;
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

    /**
     * Seventeen multiply-and-XOR rounds in field order; null optional fields add 0, and list
     * fields add the List hash of their elements.
     */
    @Override
    public int hashCode() {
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

    /**
     * Holds one sub-mapper per nested type, created with this mapper and reused for every report
     * in the response list.
     */
    public static final class Mapper implements ResponseFieldMapper<View_report> {
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLike.Mapper reportLikeFieldMapper = new ReportLike.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      final Bookmarked.Mapper bookmarkedFieldMapper = new Bookmarked.Mapper();

      /**
       * Reads the fields strictly in index order 0 to 16, then passes them to the constructor,
       * which performs the required-field checks.
       */
      @Override
      public View_report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // readList calls this ListReader once per array element, and each element is read as an
        // object through the shared ReportImage mapper.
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
        // Same pattern for likes; an empty JSON array gives an empty list, which passes the
        // constructor's non-null check.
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
        // The like-count wrapper is required; a null here makes the constructor reject the whole
        // report.
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[9]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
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
        // The last two fields go through their own custom-scalar adapters, and either may be null.
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
        // The arguments must follow the constructor's parameter order, which matches the index
        // order of $responseFields.
        return new View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked, self_flag, language);
      }
    }
  }

  /**
   * Root of the response: the single view_reports list that the query selects.
   */
  public static class Data implements Operation.Data {
    /**
     * Arguments for view_reports: the literal limit 10, variable references for offset and
     * ofUserID, and order_by held as the literal string "[{created_on=desc}]". These should
     * describe the same call as the one written in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder<String, Object>(4)
        .put("limit", 10)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "offset")
      .build())
    .put("order_by", "[{created_on=desc}]")
    .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "ofUserID")
      .build())
    .build())
  .build())
  .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull List<View_report> view_reports;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The list is required but may be empty, for example when the offset is past the last report.
     */
    public Data(@NotNull List<View_report> view_reports) {
      this.view_reports = Utils.checkNotNull(view_reports, "view_reports == null");
    }

    public @NotNull List<View_report> view_reports() {
      return this.view_reports;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Casts each item back to View_report and delegates to its marshaller, so each report is
          // written as a nested object.
          writer.writeList($responseFields[0], view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final Object items_ : items) {
                listItemWriter.writeObject(((View_report) items_).marshaller());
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
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }

    /**
     * One fold round over the list hash. With an empty list, whose List hash is 1, h becomes 1
     * times 1000003, then 1000003 XOR 1, which is 1000002.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point of the mapper tree: the parser calls map on the data object, and each list
     * element is handed to the shared View_report mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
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
   * Input values for one query object. The typed fields serve the accessors and the marshaller,
   * and valueMap serves the name-based lookups the library makes.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so entries iterate in the order myUserID, ofUserID, offset; it is
     * transient, so Java serialisation skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull Object myUserID;

    private final @NotNull Object ofUserID;

    private final int offset;

    /**
     * Has no null checks of its own; the query constructor checks the two IDs before calling it.
     */
    Variables(@NotNull Object myUserID, @NotNull Object ofUserID, int offset) {
      this.myUserID = myUserID;
      this.ofUserID = ofUserID;
      this.offset = offset;
      valueMap.put("myUserID", myUserID);
      valueMap.put("ofUserID", ofUserID);
      // offset is autoboxed to Integer when it is stored in the map.
      valueMap.put("offset", offset);
    }

    public @NotNull Object myUserID() {
      return myUserID;
    }

    public @NotNull Object ofUserID() {
      return ofUserID;
    }

    public int offset() {
      return offset;
    }

    /**
     * Returns a read-only view of the map. Nothing writes to it after the constructor, so the view
     * always shows the three entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the IDs through the UUID custom-type adapter and offset as a plain int, in the same
     * order as valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("myUserID", CustomType.UUID, myUserID);
          writer.writeCustom("ofUserID", CustomType.UUID, ofUserID);
          writer.writeInt("offset", offset);
        }
      };
    }
  }

  /**
   * Mutable holder for query inputs. Nothing is validated until build, so the setters may be
   * called in any order.
   */
  public static final class Builder {
    private @Nullable Object myUserID;

    private @Nullable Object ofUserID;

    /**
     * Defaults to 0 when offset is never set, which asks for the first 10 reports.
     */
    private int offset;

    Builder() {
    }

    /**
     * Accepts null without complaint; the check happens only in build.
     */
    public Builder myUserID(@NotNull Object myUserID) {
      this.myUserID = myUserID;
      return this;
    }

    public Builder ofUserID(@NotNull Object ofUserID) {
      this.ofUserID = ofUserID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    /**
     * Rejects a missing myUserID or ofUserID with the same messages the query constructor uses.
     * The query constructor then checks them again before creating Variables.
     */
    public GetReportsOfUserQuery build() {
      Utils.checkNotNull(myUserID, "myUserID == null");
      Utils.checkNotNull(ofUserID, "ofUserID == null");
      return new GetReportsOfUserQuery(myUserID, ofUserID, offset);
    }
  }
}
