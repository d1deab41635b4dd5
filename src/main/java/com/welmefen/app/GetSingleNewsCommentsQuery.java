/*
 * Defines one GraphQL query that fetches the news comment whose news_comment_id equals a given id,
 * along with its author, its child-comment count, the like rows left by a given user and its total
 * like count. A caller builds the query through the constructor or through Builder, and either way
 * the two ids end up wrapped in Variables. The Apollo runtime then asks composeRequestBody for the
 * request body and hands the response to parse, which walks Data.Mapper down through
 * View_news_comment.Mapper to the mapper of each nested type. Each nested type is an immutable
 * value holder whose $responseFields array fixes both the read order in its Mapper and the write
 * order in its marshaller(), which keeps the two in step. Each holder also caches its toString and
 * hashCode after the first call.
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

public final class GetSingleNewsCommentsQuery implements Query<GetSingleNewsCommentsQuery.Data, GetSingleNewsCommentsQuery.Data, GetSingleNewsCommentsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request body composer reads it through this
   * query object alongside queryDocument().
   */
  public static final String OPERATION_ID = "3ec094134d2b0481ed56049372eac99a71f03652b27e1d982c31436b01c9522d";

  /**
   * Minified once at class load, so every queryDocument() call returns the same string. The
   * selection order inside each object here matches the $responseFields arrays of the nested
   * classes below. A field added here needs a matching array entry, Java field, mapper read and
   * marshaller write in the class that holds it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetSingleNewsComments($newsCommentID: uuid!, $userID: uuid!) {\n"
        + "  view_news_comments(where: {news_comment_id: {_eq: $newsCommentID}}) {\n"
        + "    __typename\n"
        + "    comment_text\n"
        + "    news_comment_id\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_id\n"
        + "      user_name\n"
        + "    }\n"
        + "    childComments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    commentsLikesByCommentId(where: {user: {user_id: {_eq: $userID}}}) {\n"
        + "      __typename\n"
        + "      news_comment_id\n"
        + "    }\n"
        + "    commentsLikesByCommentId_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One anonymous instance shared by all queries; name() returns the operation name written at the
   * top of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSingleNewsComments";
    }
  };

  /**
   * Set once in the constructor; it holds the two ids that the request body carries and that the
   * argument maps in the nested field arrays refer to by name.
   */
  private final GetSingleNewsCommentsQuery.Variables variables;

  /**
   * Both ids are checked before Variables is built, because the Variables constructor does no null
   * check of its own. A null here therefore fails at once instead of producing a request with a
   * required uuid left empty.
   */
  public GetSingleNewsCommentsQuery(@NotNull Object newsCommentID, @NotNull Object userID) {
    Utils.checkNotNull(newsCommentID, "newsCommentID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetSingleNewsCommentsQuery.Variables(newsCommentID, userID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetSingleNewsCommentsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetSingleNewsCommentsQuery.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; the nested mappers it owns keep no per-row state, so it
    // makes no difference whether they are shared or discarded.
    return new GetSingleNewsCommentsQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor when the ids are set one at a time; build() applies the same
   * two null checks.
   */
  @NotNull
  public static GetSingleNewsCommentsQuery.Builder builder() {
    return new GetSingleNewsCommentsQuery.Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull @Override
  public Response<GetSingleNewsCommentsQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads end here: the parser reads the response JSON from source and calls
    // responseFieldMapper() on this query to turn the data object into Data, using the given
    // adapters for the uuid custom fields.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull @Override
  public Response<GetSingleNewsCommentsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an Okio Buffer so the byte form reuses the stream form above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull @Override
  public Response<GetSingleNewsCommentsQuery.Data> parse(BufferedSource source) throws
      IOException {
    // Without explicit adapters, ScalarTypeAdapters.DEFAULT decides how the uuid fields of the
    // response are converted.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull @Override
  public Response<GetSingleNewsCommentsQuery.Data> parse(ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true ask for a body that carries the full query document and no
    // persisted-query handling; only the three-argument overload lets a caller change either
    // choice.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull @Override
  public ByteString composeRequestBody() {
    // Same body as the overload above, with the default adapters serialising the two uuid
    // variables.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged, so the caller chooses whether the document text and
    // persisted-query data go into the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GetSingleNewsCommentsQuery.Data wrapData(GetSingleNewsCommentsQuery.Data data) {
    // Data is both the raw and the wrapped type of this query, so it is returned as it is.
    return data;
  }

  /**
   * Holds the count of the like aggregate, reached through
   * CommentsLikesByCommentId_aggregate.aggregate. It has the same shape as Aggregate, which serves
   * the child-comment aggregate instead.
   */
  public static class Aggregate1 {
    /**
     * Index 0 is __typename and index 1 is count; the Mapper and marshaller() use these positions,
     * and the false optional flags mean neither value may be null in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * A primitive int, so a null count cannot be stored here; it is not range-checked, and a
     * negative value passes through as is.
     */
    final int count;

    /**
     * Built on the first toString() and reused afterwards; transient keeps it out of Java
     * serialisation, and volatile lets other threads see the cached string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written, so a thread that reads true here also sees the finished
     * hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    /**
     * Writes the two fields back through a ResponseWriter in $responseFields order, the reverse of
     * what Mapper.map does.
     */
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
      // Two threads racing here may each build the string, but both build the same one, so the
      // race only costs extra work.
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
        return (this.__typename.equals(that.__typename))
         && (this.count == that.count);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes each field in by a multiply by 1000003 followed by an xor. For __typename "a" (hash
      // 97), the first step gives 1000003 ^ 97 = 999970 before the next multiply, which may
      // overflow and wrap without harm.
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
     * Reads __typename then count from the current JSON object; if __typename comes back null, the
     * constructor's check rejects it.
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
   * Wrapper for the like aggregate of a comment. Its aggregate is nullable, so callers must check
   * it before reading count().
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId_aggregate(@NotNull String __typename,
        @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // No check here: a null aggregate is kept as null, which matches the true optional flag at
      // index 1.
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
          writer.writeString($responseFields[0], CommentsLikesByCommentId_aggregate.this.__typename);
          // A null aggregate is written as a null object rather than skipped, so the written
          // output still contains the field.
          writer.writeObject($responseFields[1], CommentsLikesByCommentId_aggregate.this.aggregate != null ? CommentsLikesByCommentId_aggregate.this.aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId_aggregate{"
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
      if (o instanceof CommentsLikesByCommentId_aggregate) {
        CommentsLikesByCommentId_aggregate that = (CommentsLikesByCommentId_aggregate) o;
        // The nullable aggregate is compared with null handled on both sides, so two wrappers with
        // null aggregates and equal __typename are equal.
        return (this.__typename.equals(that.__typename))
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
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
        // A null aggregate contributes 0, so it hashes like an aggregate whose own hash happens to
        // be 0; equals still tells the two apart.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      /**
       * Created once per Mapper and reused for every row it maps.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader runs against the nested aggregate object and delegates to the shared
        // Aggregate1 mapper.
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new CommentsLikesByCommentId_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * One like row of the comment. The query's where clause limits these rows to likes whose user
   * has a user_id equal to $userID, and only the liked comment's id is selected.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Object news_comment_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are required. The id is typed as Object because uuid is a custom scalar whose
     * Java form depends on the adapter used at parse time.
     */
    public CommentsLikesByCommentId(@NotNull String __typename, @NotNull Object news_comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.news_comment_id = Utils.checkNotNull(news_comment_id, "news_comment_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object news_comment_id() {
      return this.news_comment_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], CommentsLikesByCommentId.this.__typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is what
          // forCustomType created at index 1; the UUID type tag picks the adapter that turns the
          // id back into its response form.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], CommentsLikesByCommentId.this.news_comment_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId{"
          + "__typename=" + __typename + ", "
          + "news_comment_id=" + news_comment_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentsLikesByCommentId) {
        CommentsLikesByCommentId that = (CommentsLikesByCommentId) o;
        return (this.__typename.equals(that.__typename))
         && (this.news_comment_id.equals(that.news_comment_id));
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
        h ^= news_comment_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId> {
      @Override
      public CommentsLikesByCommentId map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same cast as in marshaller(); the reader converts the raw id through the adapter
        // registered for CustomType.UUID.
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, news_comment_id);
      }
    }
  }

  /**
   * Count holder for the child-comment aggregate; its fields and behaviour match Aggregate1, but
   * it belongs to ChildComments_aggregate.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return (this.__typename.equals(that.__typename))
         && (this.count == that.count);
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
   * Wrapper for the child-comment aggregate. It may carry a null aggregate object, while
   * View_news_comment requires the wrapper itself.
   */
  public static class ChildComments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ChildComments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          writer.writeString($responseFields[0], ChildComments_aggregate.this.__typename);
          // Same null handling as CommentsLikesByCommentId_aggregate: a null aggregate is written
          // as a null object.
          writer.writeObject($responseFields[1], ChildComments_aggregate.this.aggregate != null ? ChildComments_aggregate.this.aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChildComments_aggregate{"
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
      if (o instanceof ChildComments_aggregate) {
        ChildComments_aggregate that = (ChildComments_aggregate) o;
        return (this.__typename.equals(that.__typename))
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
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

    public static final class Mapper implements ResponseFieldMapper<ChildComments_aggregate> {
      /**
       * Stateless nested mapper, reused for every comment row.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public ChildComments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new ChildComments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Author of a comment. Only subscription_id may be null, and the uuid user_id is kept as an
   * untyped Object.
   */
  public static class User {
    /**
     * The indices run __typename, user_display, subscription_id, user_id, user_name. Mapper reads
     * and marshaller() writes by these indices, so reordering the array without updating both
     * methods would pair values with the wrong fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String user_display;

    @Nullable
    final String subscription_id;

    @NotNull
    final Object user_id;

    @NotNull
    final String user_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_display,
        @Nullable String subscription_id, @NotNull Object user_id, @NotNull String user_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      // Left unchecked, which matches the true optional flag at index 2; every other argument must
      // be non-null.
      this.subscription_id = subscription_id;
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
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
    public Object user_id() {
      return this.user_id;
    }

    @NotNull
    public String user_name() {
      return this.user_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], User.this.__typename);
          writer.writeString($responseFields[1], User.this.user_display);
          // writeString receives the possibly null subscription_id and writes it as null.
          writer.writeString($responseFields[2], User.this.subscription_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], User.this.user_id);
          writer.writeString($responseFields[4], User.this.user_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_id=" + user_id + ", "
          + "user_name=" + user_name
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
        return (this.__typename.equals(that.__typename))
         && (this.user_display.equals(that.user_display))
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id))
         && (this.user_id.equals(that.user_id))
         && (this.user_name.equals(that.user_name));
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
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null subscription_id contributes 0 to the hash, in line with how equals compares it.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        // May return null; the constructor keeps that value as it is.
        final String subscription_id = reader.readString($responseFields[2]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * One row of view_news_comments. Its text, id and author may all be null, while the two
   * aggregate wrappers and the like list are required.
   */
  public static class View_news_comment {
    /**
     * Index 5 carries the argument map for the likes list. It mirrors the where clause of
     * QUERY_DOCUMENT, with the comparison value left as a kind Variable entry naming userID, so
     * the value comes from Variables.valueMap() rather than being stored here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("comment_text", "comment_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("childComments_aggregate", "childComments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("commentsLikesByCommentId", "commentsLikesByCommentId", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user", new UnmodifiableMapBuilder<String, Object>(1)
            .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "userID")
              .build())
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentsLikesByCommentId_aggregate", "commentsLikesByCommentId_aggregate", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String comment_text;

    @Nullable
    final Object news_comment_id;

    /**
     * The author may be null, so callers must check it before reading any author fields.
     */
    @Nullable
    final User user;

    @NotNull
    final ChildComments_aggregate childComments_aggregate;

    /**
     * Holds only likes by $userID, so an empty list means that user has not liked this comment.
     * commentsLikesByCommentId_aggregate has no where argument and counts all likes.
     */
    @NotNull
    final List<CommentsLikesByCommentId> commentsLikesByCommentId;

    @NotNull
    final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, the two aggregate wrappers and the like list are checked; comment_text,
     * news_comment_id and user pass through even when null.
     */
    public View_news_comment(@NotNull String __typename, @Nullable String comment_text,
        @Nullable Object news_comment_id, @Nullable User user,
        @NotNull ChildComments_aggregate childComments_aggregate,
        @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.news_comment_id = news_comment_id;
      this.user = user;
      this.childComments_aggregate = Utils.checkNotNull(childComments_aggregate, "childComments_aggregate == null");
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String comment_text() {
      return this.comment_text;
    }

    @Nullable
    public Object news_comment_id() {
      return this.news_comment_id;
    }

    @Nullable
    public User user() {
      return this.user;
    }

    @NotNull
    public ChildComments_aggregate childComments_aggregate() {
      return this.childComments_aggregate;
    }

    @NotNull
    public List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    @NotNull
    public CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }

    /**
     * Writes all seven fields in index order. The required aggregate wrappers are marshalled
     * directly without a null test, which relies on the constructor having rejected null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], View_news_comment.this.__typename);
          writer.writeString($responseFields[1], View_news_comment.this.comment_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], View_news_comment.this.news_comment_id);
          writer.writeObject($responseFields[3], View_news_comment.this.user != null ? View_news_comment.this.user.marshaller() : null);
          writer.writeObject($responseFields[4], View_news_comment.this.childComments_aggregate.marshaller());
          // Each like row is written as its own object through the item writer, in list order.
          writer.writeList($responseFields[5], View_news_comment.this.commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast of the raw List parameter; it holds because the list handed to
              // writeList is this row's commentsLikesByCommentId.
              for (CommentsLikesByCommentId $item : (List<CommentsLikesByCommentId>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[6], View_news_comment.this.commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_news_comment{"
          + "__typename=" + __typename + ", "
          + "comment_text=" + comment_text + ", "
          + "news_comment_id=" + news_comment_id + ", "
          + "user=" + user + ", "
          + "childComments_aggregate=" + childComments_aggregate + ", "
          + "commentsLikesByCommentId=" + commentsLikesByCommentId + ", "
          + "commentsLikesByCommentId_aggregate=" + commentsLikesByCommentId_aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_news_comment) {
        View_news_comment that = (View_news_comment) o;
        // Nullable fields are compared with null handled on both sides. The like list uses
        // List.equals, so both the order and the number of like rows matter.
        return (this.__typename.equals(that.__typename))
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.news_comment_id == null) ? (that.news_comment_id == null) : this.news_comment_id.equals(that.news_comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && (this.childComments_aggregate.equals(that.childComments_aggregate))
         && (this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId))
         && (this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The seven fields are folded in declaration order; an empty like list contributes 1, the
      // hash of any empty List.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (comment_text == null) ? 0 : comment_text.hashCode();
        h *= 1000003;
        h ^= (news_comment_id == null) ? 0 : news_comment_id.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= childComments_aggregate.hashCode();
        h *= 1000003;
        h ^= commentsLikesByCommentId.hashCode();
        h *= 1000003;
        h ^= commentsLikesByCommentId_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Owns one mapper per nested type and reuses them for every comment row.
     */
    public static final class Mapper implements ResponseFieldMapper<View_news_comment> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final ChildComments_aggregate.Mapper childComments_aggregateFieldMapper = new ChildComments_aggregate.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_news_comment map(ResponseReader reader) {
        // Reads the fields in $responseFields order, handing each nested object to its own mapper
        // through an ObjectReader.
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final ChildComments_aggregate childComments_aggregate = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<ChildComments_aggregate>() {
          @Override
          public ChildComments_aggregate read(ResponseReader reader) {
            return childComments_aggregateFieldMapper.map(reader);
          }
        });
        // The list reader calls read once per element, and the like-row mapper reads each element
        // as an object; an empty JSON array yields an empty list.
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[5], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
          @Override
          public CommentsLikesByCommentId read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<CommentsLikesByCommentId>() {
              @Override
              public CommentsLikesByCommentId read(ResponseReader reader) {
                return commentsLikesByCommentIdFieldMapper.map(reader);
              }
            });
          }
        });
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // If a required field came back null, the constructor's checks stop the mapping here.
        return new View_news_comment(__typename, comment_text, news_comment_id, user, childComments_aggregate, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Root of the response: the list of view_news_comments rows whose news_comment_id equals
   * $newsCommentID.
   */
  public static class Data implements Operation.Data {
    /**
     * The single field takes a where argument whose _eq value refers to the newsCommentID variable
     * by name, mirroring QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_news_comments", "view_news_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("news_comment_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "newsCommentID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required but may be empty, for example when no comment has the requested id; if more than
     * one row comes back, all of them are kept in the order returned.
     */
    @NotNull
    final List<View_news_comment> view_news_comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<View_news_comment> view_news_comments) {
      this.view_news_comments = Utils.checkNotNull(view_news_comments, "view_news_comments == null");
    }

    @NotNull
    public List<View_news_comment> view_news_comments() {
      return this.view_news_comments;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each row is marshalled as its own object, in list order.
          writer.writeList($responseFields[0], Data.this.view_news_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_news_comment $item : (List<View_news_comment>) items) {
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
          + "view_news_comments=" + view_news_comments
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
        // Rows are compared in order by List.equals, each through View_news_comment.equals.
        return (this.view_news_comments.equals(that.view_news_comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With an empty list, whose hash is 1, the result is 1 * 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final View_news_comment.Mapper view_news_commentFieldMapper = new View_news_comment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each array element is read as an object by the comment-row mapper, which in turn reads
        // the author, the aggregates and the likes.
        final List<View_news_comment> view_news_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<View_news_comment>() {
          @Override
          public View_news_comment read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<View_news_comment>() {
              @Override
              public View_news_comment read(ResponseReader reader) {
                return view_news_commentFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor rejects a null list, so a response whose view_news_comments is null
        // fails here.
        return new Data(view_news_comments);
      }
    }
  }

  /**
   * Carries the two uuid ids both as named fields and as an ordered map from variable name to
   * value.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps newsCommentID before userID; transient keeps the map out of Java
     * serialisation.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @NotNull
    private final Object newsCommentID;

    @NotNull
    private final Object userID;

    /**
     * Package-private and without null checks; the query constructor, its only caller here, checks
     * both ids first.
     */
    Variables(@NotNull Object newsCommentID, @NotNull Object userID) {
      this.newsCommentID = newsCommentID;
      this.userID = userID;
      this.valueMap.put("newsCommentID", newsCommentID);
      this.valueMap.put("userID", userID);
    }

    @NotNull
    public Object newsCommentID() {
      return newsCommentID;
    }

    @NotNull
    public Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both ids are written through the UUID custom type, so the adapters given to
          // composeRequestBody decide their form in the request.
          writer.writeCustom("newsCommentID", CustomType.UUID, newsCommentID);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Mutable collector of the two ids with no synchronisation; build() may be called more than once
   * and returns a new query each time.
   */
  public static final class Builder {
    private Object newsCommentID;

    private Object userID;

    Builder() {
    }

    /**
     * Accepts null despite the annotation; a null id is only caught by build().
     */
    @NotNull
    public GetSingleNewsCommentsQuery.Builder newsCommentID(@NotNull Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      return this;
    }

    @NotNull
    public GetSingleNewsCommentsQuery.Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * Checks both ids here, so an id that was never set is reported before any query exists; the
     * constructor repeats the same checks.
     */
    public GetSingleNewsCommentsQuery build() {
      Utils.checkNotNull(newsCommentID, "newsCommentID == null");
      Utils.checkNotNull(userID, "userID == null");
      // Hands off to the constructor, which wraps the two ids in a new Variables.
      return new GetSingleNewsCommentsQuery(newsCommentID, userID);
    }
  }
}
