/*
 * Defines one GraphQL query that fetches the reports whose ids are in a supplied list, and with
 * each report its top-level comment count, images, the calling user's own likes, total like count,
 * author, location point, hashtags and bookmark. The outer query object holds the Variables,
 * composes the request body from QUERY_DOCUMENT and those variables, and parses a response by
 * running Data.Mapper, which walks down through the nested Mapper classes. Each nested type reads
 * and writes its fields by index into its own $responseFields array, so that array, the mapper,
 * the marshaller and the document must all list the same fields. Every response type is an
 * immutable value with null checks on required fields and lazily cached toString and hashCode.
 * Instances come from the constructor or from builder(), where userID is required and feedIds is
 * optional.
 */
package com.welmefen.app;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.CustomTypeField;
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

@SuppressWarnings({"unchecked", "WeakerAccess"})
public final class GetReportsByIdsQuery implements Query<GetReportsByIdsQuery.Data, GetReportsByIdsQuery.Data, GetReportsByIdsQuery.Variables> {
  // Returned by operationId(). When a request is composed with automatic persisted queries, this
  // id is sent to identify the operation, so it has to stay paired with the exact text of
  // QUERY_DOCUMENT below.
  public static final String OPERATION_ID = "73b1c1ae85ea5dea7fbad8e9cdab422474860653173b3b94f2a8288f3e27e34b";

  // The minifier collapses the whitespace of this text before it is sent. Every field name and
  // argument here must match the ResponseField entries in the nested classes, because the mappers
  // look up response values by those names. A field added here but not to a $responseFields array
  // is fetched and then ignored. The comments_aggregate filter counts only comments with a null
  // parent_id, while reportLikes is filtered by $userID, so that list holds only the calling
  // user's own like rows.
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query GetReportsByIds($userID: uuid!, $feedIds: [uuid!]) @cached(ttl: 20) {\n"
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

  // Returned by name(). The string must match the operation name declared in QUERY_DOCUMENT.
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportsByIds";
    }
  };

  // Built once in the constructor and never replaced, so variables(), the request body and
  // argument resolution during parsing all see the same values.
  private final GetReportsByIdsQuery.Variables variables;

  // Only the Input wrapper for feedIds has to be non-null. The wrapper itself may be absent or may
  // hold a null list, and Variables decides from that whether and how feedIds is sent.
  public GetReportsByIdsQuery(@NotNull Object userID, @NotNull Input<List<Object>> feedIds) {
    checkNotNull(userID, "userID == null");
    checkNotNull(feedIds, "feedIds == null");
    variables = new GetReportsByIdsQuery.Variables(userID, feedIds);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  // Data serves as both the raw and the wrapped result type, so no conversion is needed and the
  // same instance is returned.
  @Override
  public GetReportsByIdsQuery.Data wrapData(GetReportsByIdsQuery.Data data) {
    return data;
  }

  @Override
  public GetReportsByIdsQuery.Variables variables() {
    return variables;
  }

  // A fresh root mapper is returned on each call. Each mapper builds its child mappers as fields
  // once and reuses them for every element of a list.
  @Override
  public ResponseFieldMapper<GetReportsByIdsQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  // The Builder is the route to use when feedIds may be left unset, because its feedIds starts out
  // as Input.absent().
  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  // The parser reads the JSON response from the source, hands the data object to
  // responseFieldMapper(), and returns a Response with the mapped Data together with any errors.
  // The scalarTypeAdapters argument decides how custom scalars such as UUID and timestamp fields
  // are decoded.
  @Override
  public Response<GetReportsByIdsQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsByIdsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is written into an okio Buffer, which is itself a BufferedSource, so this
    // overload can reuse the stream-based parse path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsByIdsQuery.Data> parse(BufferedSource source) throws IOException {
    // Custom scalars are decoded only with ScalarTypeAdapters.DEFAULT here. A caller that has
    // registered its own adapters must use the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetReportsByIdsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The two flags are false for automatic persisted queries and true for including the document,
    // so the body always carries the full minified QUERY_DOCUMENT together with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  // With autoPersistQueries set to true and withQueryDocument set to false, the body depends on
  // OPERATION_ID alone to identify the query.
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  // Holds the aggregate of the report's top-level comments, meaning the comments_aggregate
  // filtered to a null parent_id. Index 0 of $responseFields is __typename and index 1 is
  // aggregate, and marshaller() and Mapper both rely on that order.
  @SuppressWarnings("WeakerAccess")
  public static class Comments_aggregate {
    /**
     * The aggregate object is declared optional (true), which is why the field below is nullable
     * and why no null check is made on it in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate aggregate;

    /**
     * The three memo fields are transient, so they are not serialized, and volatile, so other
     * threads see them once they are set. Two threads racing here may each compute the value, but
     * they store the same result because all value fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because zero is a valid hash result and so cannot mark "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as an explicit null rather than left out, so a round-trip
          // through the writer keeps the field present.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on the first call and reused afterwards. Because every value field is
      // final, the cached text never goes stale.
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
      // Starts from h = 1, then for each field multiplies by 1000003 and XORs in that field's
      // hash, with int overflow wrapping silently. When aggregate is null the last step XORs 0,
      // giving ((1000003 ^ typenameHash) * 1000003).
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
       * Created once per Comments_aggregate.Mapper. The View_report mapper holds one of these, so
       * the same child mapper serves every report in the list.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader callback is invoked only when the aggregate object is present in the
        // response. Otherwise readObject yields null, which the constructor accepts.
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

  // Count of the comments matched by Comments_aggregate. It has the same shape as Aggregate1, but
  // is a separate type, so the two never compare equal because equals checks instanceof.
  @SuppressWarnings("WeakerAccess")
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * A primitive int, because count is declared non-optional. readInt returns a boxed value that
     * is unboxed in Mapper, so a missing count would throw there rather than produce zero.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
        // The int itself is XORed in as its own hash. For example, with count 5 the final step is
        // h ^= 5, which flips bits 0 and 2.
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
        // Reads in index order, __typename first and then count, matching $responseFields.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  // One image attached to a report, read from the reportImages list. Both fields are required.
  @SuppressWarnings("WeakerAccess")
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String image_url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportImage(@NotNull String __typename, @NotNull String image_url) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // A response item with a null image_url makes checkNotNull throw during mapping, so the
      // whole parse of that item fails instead of yielding a partial image.
      this.image_url = checkNotNull(image_url, "image_url == null");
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

    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        return new ReportImage(__typename, image_url);
      }
    }
  }

  // The unfiltered like total for a report. This differs from the reportLikes list, which holds
  // only rows for the variable userID.
  @SuppressWarnings("WeakerAccess")
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
          writer.writeString($responseFields[0], __typename);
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
       * Reused for every report, because the View_report mapper builds one
       * ReportLikes_aggregate.Mapper, which builds this once.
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

  // One like row on the report. Because the document filters reportLikes by $userID, a non-empty
  // list means the calling user has liked the report.
  @SuppressWarnings("WeakerAccess")
  public static class ReportLike {
    /**
     * user_id is a custom UUID scalar. Its Java type depends on the adapter in use, which is why
     * the field is typed as Object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLike(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.user_id = checkNotNull(user_id, "user_id == null");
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
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because the array is typed as plain ResponseField, while
          // forCustomType creates the CustomTypeField that writeCustom and readCustomType require.
          writer.writeCustom((CustomTypeField) $responseFields[1], user_id);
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

    public static final class Mapper implements ResponseFieldMapper<ReportLike> {
      @Override
      public ReportLike map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The value is decoded with the UUID adapter supplied to parse, and a null result is
        // rejected by the constructor.
        final Object user_id = reader.readCustomType((CustomTypeField) $responseFields[1]);
        return new ReportLike(__typename, user_id);
      }
    }
  }

  // The report's author. Index order in $responseFields is __typename, user_name, user_id,
  // user_display, subscription_id, user_tag, and both marshal and map follow that order.
  @SuppressWarnings("WeakerAccess")
  public static class User {
    /**
     * subscription_id is the only optional field here, and it is the only one without a
     * checkNotNull in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.emptyList())
    };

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
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.user_name = checkNotNull(user_name, "user_name == null");
      this.user_id = checkNotNull(user_id, "user_id == null");
      this.user_display = checkNotNull(user_display, "user_display == null");
      // Left unchecked because subscription_id may be null. In equals and hashCode it is compared
      // null-safely and contributes 0 to the hash when absent.
      this.subscription_id = subscription_id;
      this.user_tag = checkNotNull(user_tag, "user_tag == null");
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
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          // Written even when null, so a serialized User always has all six keys.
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
        // A null subscription_id XORs 0 and leaves h unchanged at that step. Two users that differ
        // only by null versus a string whose hash is 0 therefore hash alike, and equals still
        // tells them apart.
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
        final Object user_id = reader.readCustomType((CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  // One report row from view_reports, holding seventeen fields at indices 0 to 16. The required
  // ones are __typename, comments_aggregate, reportImages, reportLikes, reportLikes_aggregate and
  // reportHashtags, and every other field may be null.
  @SuppressWarnings("WeakerAccess")
  public static class View_report {
    /**
     * The argument maps on comments_aggregate and reportLikes repeat the document's arguments so
     * that they form part of the field's identity. The reportLikes entry points at the userID
     * variable by name, with kind Variable, instead of holding a literal value, so it is resolved
     * from Variables.valueMap at read time.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, true, Collections.emptyList()),
      ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.emptyList()),
      ResponseField.forString("report_text", "report_text", null, true, Collections.emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.emptyList()),
      ResponseField.forObject("point", "point", null, true, Collections.emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.emptyList()),
      ResponseField.forObject("bookmarked", "bookmarked", null, true, Collections.emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.emptyList()),
      ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Nullable here even though it is the key the query filters on, so callers matching reports
     * back to the requested ids must handle a null report_id.
     */
    @Nullable
    final Object report_id;

    @NotNull
    final Comments_aggregate comments_aggregate;

    @Nullable
    final Object created_on;

    @NotNull
    final List<ReportImage> reportImages;

    @Nullable
    final Boolean hide_point;

    @Nullable
    final String report_intent;

    @NotNull
    final List<ReportLike> reportLikes;

    @NotNull
    final ReportLikes_aggregate reportLikes_aggregate;

    @Nullable
    final String report_text;

    @Nullable
    final Object updated_on;

    @Nullable
    final User user;

    @Nullable
    final Point point;

    @NotNull
    final List<ReportHashtag> reportHashtags;

    @Nullable
    Bookmarked bookmarked;

    @Nullable
    final Object self_flag;

    @Nullable
    final Object language;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The parameter order follows $responseFields exactly, and Mapper.map passes its locals in
     * that same order.
     */
    public View_report(@NotNull String __typename, @Nullable Object report_id,
        @NotNull Comments_aggregate comments_aggregate, @Nullable Object created_on,
        @NotNull List<ReportImage> reportImages, @Nullable Boolean hide_point,
        @Nullable String report_intent, @NotNull List<ReportLike> reportLikes,
        @NotNull ReportLikes_aggregate reportLikes_aggregate, @Nullable String report_text,
        @Nullable Object updated_on, @Nullable User user, @Nullable Point point,
        @NotNull List<ReportHashtag> reportHashtags, @Nullable Bookmarked bookmarked,
        @Nullable Object self_flag, @Nullable Object language) {
      // Each required field is checked first. A null list or a null required object from the
      // mapper throws NullPointerException with the given message, and optional fields are stored
      // as they are.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = checkNotNull(reportHashtags, "reportHashtags == null");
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

    /**
     * Writes the seventeen fields in index order. Nullable objects pass null in place of a
     * marshaller, and required objects call their marshaller directly, which would throw if the
     * value were null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((CustomTypeField) $responseFields[3], created_on);
          // Each list is written through a ListWriter that loops over the items and writes every
          // item's own marshaller. The unchecked cast is safe only because the list passed in is
          // this report's typed list.
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportImage $item : (List<ReportImage>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeList($responseFields[7], reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportLike $item : (List<ReportLike>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], report_text);
          writer.writeCustom((CustomTypeField) $responseFields[10], updated_on);
          // user, point and bookmarked are optional, so a null is written as an explicit null
          // object.
          writer.writeObject($responseFields[11], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[12], point != null ? point.marshaller() : null);
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportHashtag $item : (List<ReportHashtag>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], bookmarked != null ? bookmarked.marshaller() : null);
          writer.writeCustom((CustomTypeField) $responseFields[15], self_flag);
          writer.writeCustom((CustomTypeField) $responseFields[16], language);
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_report) {
        View_report that = (View_report) o;
        // Lists are compared with List.equals, so the element order matters. The same images in a
        // different order make two reports unequal.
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
      // Uses the same multiply-by-1000003 and XOR chain over all seventeen fields in index order.
      // hide_point contributes Boolean.hashCode, which is 1231 for true and 1237 for false, or 0
      // when it is null.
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
     * Child mappers are held as fields so that mapping a list of many reports builds no new mapper
     * objects per item.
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

      @Override
      public View_report map(ResponseReader reader) {
        // Values are read strictly in the order of $responseFields, and every read uses the
        // matching index. Changing an index here without changing the array makes a reader return
        // the wrong key's value.
        final String __typename = reader.readString($responseFields[0]);
        final Object report_id = reader.readCustomType((CustomTypeField) $responseFields[1]);
        // comments_aggregate is required. If the response holds null here, readObject returns null
        // and the View_report constructor then throws.
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((CustomTypeField) $responseFields[3]);
        // For each element of the JSON array, readList calls this ListReader, which reads the
        // element as an object through the shared reportImageFieldMapper. An empty array gives an
        // empty list, not null.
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
        // The reader resolves this field's userID argument against the operation variables, which
        // is why Variables always puts userID in its value map.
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
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[9]);
        final Object updated_on = reader.readCustomType((CustomTypeField) $responseFields[10]);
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
        final Object self_flag = reader.readCustomType((CustomTypeField) $responseFields[15]);
        final Object language = reader.readCustomType((CustomTypeField) $responseFields[16]);
        // Every local is passed in constructor order, and the constructor's null checks are the
        // final validation of the report.
        return new View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked, self_flag, language);
      }
    }
  }

  // Present only when the report has a bookmark. View_report holds it as nullable, so a missing
  // bookmark becomes null instead of an instance.
  @SuppressWarnings("WeakerAccess")
  public static class Bookmarked {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Object bookmark_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Bookmarked(@NotNull String __typename, @NotNull Object bookmark_id) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // bookmark_id is required, so an object that is present but carries a null id is rejected
      // during mapping.
      this.bookmark_id = checkNotNull(bookmark_id, "bookmark_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object bookmark_id() {
      return this.bookmark_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((CustomTypeField) $responseFields[1], bookmark_id);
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

    public static final class Mapper implements ResponseFieldMapper<Bookmarked> {
      @Override
      public Bookmarked map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object bookmark_id = reader.readCustomType((CustomTypeField) $responseFields[1]);
        return new Bookmarked(__typename, bookmark_id);
      }
    }
  }

  // The location attached to a report. Both values are custom scalars, JSON and GEOGRAPHY, and
  // their Java types depend on the adapters passed to parse, so both are kept as Object.
  @SuppressWarnings("WeakerAccess")
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.emptyList()),
      ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Both custom fields are optional and go unchecked in the constructor. equals and hashCode
     * then treat null as a distinct value that contributes 0.
     */
    @Nullable
    final Object fb_json;

    @Nullable
    final Object point_location;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Point(@NotNull String __typename, @Nullable Object fb_json, @Nullable Object point_location) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((CustomTypeField) $responseFields[1], fb_json);
          writer.writeCustom((CustomTypeField) $responseFields[2], point_location);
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

    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object fb_json = reader.readCustomType((CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((CustomTypeField) $responseFields[2]);
        return new Point(__typename, fb_json, point_location);
      }
    }
  }

  // A join row linking a report to one hashtag. The hashtag object is required.
  @SuppressWarnings("WeakerAccess")
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Hashtag hashtag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportHashtag(@NotNull String __typename, @NotNull Hashtag hashtag) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.hashtag = checkNotNull(hashtag, "hashtag == null");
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
          writer.writeString($responseFields[0], __typename);
          // No null guard is made here, unlike the optional objects, because the constructor
          // already ensures hashtag is non-null.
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

    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The shared hashtagFieldMapper turns the nested object into a Hashtag, and a null from
        // the response is rejected by the constructor.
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

  // Count of the report's likes inside ReportLikes_aggregate. It mirrors Aggregate field for
  // field, but instanceof keeps the two types from ever being equal.
  @SuppressWarnings("WeakerAccess")
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
      // Because this check is instanceof on Aggregate1, an Aggregate with the same __typename and
      // count still returns false.
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  // The root of the response. parse produces this type through Data.Mapper, and it holds the list
  // of matched reports.
  @SuppressWarnings("WeakerAccess")
  public static class Data implements Operation.Data {
    /**
     * The argument map ties the report_id _in filter to the feedIds variable by name. When feedIds
     * is absent, Variables leaves it out of valueMap, so it has no value to resolve.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("report_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_in", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "feedIds")
            .build())
          .build())
        .build())
      .build(), false, Collections.emptyList())
    };

    /**
     * Required, and an empty list is valid. The list holds no more entries than the server
     * returned, and its order is whatever the server chose, not the order of feedIds.
     */
    @NotNull
    final List<View_report> view_reports;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<View_report> view_reports) {
      this.view_reports = checkNotNull(view_reports, "view_reports == null");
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
          // Each View_report writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[0], view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_report $item : (List<View_report>) value) {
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
      if (o instanceof Data) {
        Data that = (Data) o;
        // Equality reduces to list equality, so two Data objects are equal when they hold equal
        // reports in the same order.
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For an empty list, List.hashCode is 1, so h = 1000003 ^ 1 = 1000002.
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The entry point used by responseFieldMapper(). Each parse gets a fresh Mapper, and with it a
     * fresh chain of child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each array element is read as an object and handed to the single view_reportFieldMapper.
        // A null view_reports from the response is rejected by the Data constructor.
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

  // The tag inside a ReportHashtag, carrying its tag_name. Both fields are required.
  @SuppressWarnings("WeakerAccess")
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String tag_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Hashtag(@NotNull String __typename, @NotNull String tag_name) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // A hashtag with a null tag_name makes mapping throw, because both fields are checked.
      this.tag_name = checkNotNull(tag_name, "tag_name == null");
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

    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }

  // Holds the two operation variables and exposes them in two forms: valueMap for argument
  // resolution, and marshaller for the JSON request body.
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so userID always comes before feedIds. Marking it
     * transient keeps it out of serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object userID;

    private final Input<List<Object>> feedIds;

    Variables(@NotNull Object userID, @NotNull Input<List<Object>> feedIds) {
      this.userID = userID;
      this.feedIds = feedIds;
      // userID is always put, because the reportLikes argument refers to it on every response.
      this.valueMap.put("userID", userID);
      // feedIds is put only when the Input is defined. A defined Input holding null still adds the
      // key with a null value, while an absent Input adds no key at all.
      if (feedIds.defined) {
        this.valueMap.put("feedIds", feedIds.value);
      }
    }

    public Object userID() {
      return userID;
    }

    public Input<List<Object>> feedIds() {
      return feedIds;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers receive a read-only view, so they cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written through the UUID custom type, so the object passed in must be something the
          // UUID adapter can encode.
          writer.writeCustom("userID", CustomType.UUID, userID);
          if (feedIds.defined) {
            // Three cases follow. An absent Input writes nothing, a defined Input holding null
            // writes feedIds as an explicit null, and a list is written item by item. For example,
            // two ids produce a two-element array.
            writer.writeList("feedIds", feedIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                // Each id is written as a UUID custom scalar, in list order. Null items inside the
                // list are passed to the writer as they are.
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

  // Collects the variables before the query object is built. Setters return this so calls can be
  // chained, and build() does the required-field check.
  public static final class Builder {
    /**
     * Starts as null despite the annotation, and stays null until userID() is called. build()
     * checks for that.
     */
    private @NotNull Object userID;

    /**
     * The default is absent, so a query built without a call to feedIds sends no feedIds variable
     * and puts no feedIds key in valueMap.
     */
    private Input<List<Object>> feedIds = Input.absent();

    Builder() {
    }

    public Builder userID(@NotNull Object userID) {
      // No null check is made here. A null userID is caught only when build() runs.
      this.userID = userID;
      return this;
    }

    public Builder feedIds(@Nullable List<Object> feedIds) {
      // Wraps the list with Input.fromNullable, which replaces the absent default. To restore the
      // absent state, call feedIdsInput(Input.absent()).
      this.feedIds = Input.fromNullable(feedIds);
      return this;
    }

    /**
     * Sets {@link Input} for feedIds.
     * <b>Optional.</b>
     */
    public Builder feedIdsInput(@NotNull Input<List<Object>> feedIds) {
      // Rejects only a null wrapper. An absent or null-valued Input is accepted and later handled
      // by Variables.
      this.feedIds = checkNotNull(feedIds, "feedIds == null");
      return this;
    }

    public GetReportsByIdsQuery build() {
      // Fails before the query constructor runs, so a missing userID throws here with the same
      // message the constructor would give.
      checkNotNull(userID, "userID == null");
      return new GetReportsByIdsQuery(userID, feedIds);
    }
  }
}
