/*
 * Builds a paged GraphQL query for the replies under one parent comment, sends its arguments, and
 * turns the JSON reply back into immutable value objects. A caller creates the query through the
 * constructor or the Builder, which fix limit, offset, parent ID and user ID into one Variables
 * object. The Apollo runtime then calls composeRequestBody, which writes the document and those
 * variables, and later one of the parse overloads, which hands the body to Data.Mapper. That
 * mapper walks the view_comments list and delegates each item to View_comment.Mapper, which in
 * turn uses the User, CommentsLikesByCommentId, CommentsLikesByCommentId_aggregate and Aggregate
 * mappers. Each nested class keeps a static $responseFields array that its Mapper and its
 * marshaller both index by position, so that array, the reads and the writes must stay aligned
 * with the selection in QUERY_DOCUMENT.
 */
package com.welmefen.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

/**
 * The parsed data type and the wrapped data type are both Data, so wrapData has nothing to
 * convert, and Variables carries the four arguments declared by the query.
 */
public final class GetCommentRepliesQuery implements Query<GetCommentRepliesQuery.Data, GetCommentRepliesQuery.Data, GetCommentRepliesQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request composer can send it for this
   * operation, with or without the document text, depending on the flags passed to
   * composeRequestBody.
   */
  public static final String OPERATION_ID = "3b4ca84a5b4667f1c679ffc5295fd58aa8c2aed03489feaab04d6ca369f40695";

  /**
   * Minified once at class load to strip layout whitespace. It filters view_comments by parent_id,
   * sorts newest first by created_on and pages with limit and offset, so offset 20 with limit 10
   * asks for the 21st to 30th newest rows. The likes list holds only like rows whose user_id
   * equals userID, while the aggregate under it has no filter. Every field selected here needs a
   * matching entry in the $responseFields arrays below.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetCommentRepliesQuery($limit: Int!, $parentID: uuid!, $offset: Int!, $userID: uuid!) {\n"
        + "  view_comments(where: {parent_id: {_eq: $parentID}}, limit: $limit, order_by: [{created_on: desc}], offset: $offset) {\n"
        + "    __typename\n"
        + "    comment_text\n"
        + "    comment_id\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_id\n"
        + "      user_name\n"
        + "    }\n"
        + "    commentsLikesByCommentId(where: {user_id: {_eq: $userID}}) {\n"
        + "      __typename\n"
        + "      comment_id\n"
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
   * Name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "GetCommentRepliesQuery";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request composed from this instance
   * carries the same arguments; another page needs another query object.
   */
  private final GetCommentRepliesQuery.Variables variables;

  /**
   * parentID and userID are typed as Object because they are written through the UUID custom
   * scalar; a null for either throws here rather than when the body is composed. limit and offset
   * are passed on without any range check.
   */
  public GetCommentRepliesQuery(int limit, @NonNull Object parentID, int offset, @NonNull Object userID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(parentID, "parentID == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
    variables = new GetCommentRepliesQuery.Variables(limit, parentID, offset, userID);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity, because the query's data type is already the type callers receive.
   */
  @Override
  public GetCommentRepliesQuery.Data wrapData(GetCommentRepliesQuery.Data data) {
    return data;
  }

  @Override
  public GetCommentRepliesQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; each mapper creates its own child mapper once, when it
   * is constructed.
   */
  @Override
  public ResponseFieldMapper<GetCommentRepliesQuery.Data> responseFieldMapper() {
    return new GetCommentRepliesQuery.Data.Mapper();
  }

  /**
   * Alternative to the four-argument constructor; build() applies the same null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads all end here; SimpleOperationResponseParser reads the body,
   * runs responseFieldMapper() over the data section and wraps the result and any errors in a
   * Response.
   */
  @Override
  public Response<GetCommentRepliesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an Okio Buffer so they can be read as a BufferedSource.
   */
  @Override
  public Response<GetCommentRepliesQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT; callers that register their own adapter for CustomType.UUID
   * should call the two-argument overload so that same conversion is applied.
   */
  @Override
  public Response<GetCommentRepliesQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetCommentRepliesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The false and true here are autoPersistQueries and withQueryDocument, as named in the
   * three-argument overload, so this body always includes the document text and does not ask for
   * automatic persisted queries.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same request as the overload above, but with the default scalar adapters.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The only overload that lets the caller leave out the document text or turn on automatic
   * persisted queries; the other two fix those flags.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable collector; the query it builds stores its own copies of the four fields, so setter
   * calls made after build() do not change a query already built.
   */
  public static final class Builder {
    /**
     * Stays 0 if limit(...) is never called, and the query then asks for zero rows; offset has the
     * same default of 0.
     */
    private int limit;

    /**
     * Starts null, so build() throws unless both parentID(...) and userID(...) were called with
     * non-null values.
     */
    private @NonNull Object parentID;

    private int offset;

    private @NonNull Object userID;

    Builder() {
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder parentID(@NonNull Object parentID) {
      this.parentID = parentID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder userID(@NonNull Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * These checks match the constructor's and report a missing builder field before construction
     * starts.
     */
    public GetCommentRepliesQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(parentID, "parentID == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
      return new GetCommentRepliesQuery(limit, parentID, offset, userID);
    }
  }

  /**
   * Holds the four query arguments twice: as typed fields for the accessors and the marshaller,
   * and as a name-keyed map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final @NonNull Object parentID;

    private final int offset;

    private final @NonNull Object userID;

    /**
     * LinkedHashMap keeps the insertion order limit, parentID, offset, userID; transient marks the
     * map to be skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int limit, @NonNull Object parentID, int offset, @NonNull Object userID) {
      this.limit = limit;
      this.parentID = parentID;
      this.offset = offset;
      this.userID = userID;
      // The ints are boxed to Integer, and the map keys are the variable names declared in
      // QUERY_DOCUMENT.
      this.valueMap.put("limit", limit);
      this.valueMap.put("parentID", parentID);
      this.valueMap.put("offset", offset);
      this.valueMap.put("userID", userID);
    }

    public int limit() {
      return limit;
    }

    public @NonNull Object parentID() {
      return parentID;
    }

    public int offset() {
      return offset;
    }

    public @NonNull Object userID() {
      return userID;
    }

    /**
     * Read-only view over the live map, so callers can't add or remove entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes each argument into the request's variables; the two IDs go through CustomType.UUID,
     * so the configured scalar adapter decides their wire form.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", limit);
          writer.writeCustom("parentID", CustomType.UUID, parentID);
          writer.writeInt("offset", offset);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Root of the response: holds the view_comments list, rebuilds it from a ResponseReader through
   * Mapper and writes it back through marshaller().
   */
  public static class Data implements Operation.Data {
    /**
     * Single-entry field table for the root selection. Its argument map mirrors the query: where,
     * limit and offset are stored as variable references by name, while order_by is stored as a
     * literal string. The false passed to forList marks the list as required, which matches the
     * null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_comments", "view_comments", new UnmodifiableMapBuilder<String, Object>(4)
      .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
          .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "parentID")
          .build())
        .build())
      .build())
      .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "limit")
      .build())
      .put("order_by", "[{created_on=desc}]")
      .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "offset")
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required list of reply rows in the order the server returns them, which the query asks to be
     * created_on descending.
     */
    final @NonNull List<GetCommentRepliesQuery.View_comment> view_comments;

    /**
     * Cache for toString(); volatile so a string built by one thread is seen by others, and
     * building it twice in a race gives the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written, so a thread that reads it as true also sees the
     * finished hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NonNull List<GetCommentRepliesQuery.View_comment> view_comments) {
      this.view_comments = com.apollographql.apollo.api.internal.Utils.checkNotNull(view_comments, "view_comments == null");
    }

    public @NonNull List<GetCommentRepliesQuery.View_comment> view_comments() {
      return this.view_comments;
    }

    /**
     * Writes the list out under the same field entry the Mapper reads, serializing each element
     * through that element's own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], view_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetCommentRepliesQuery.View_comment) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Builds the text once and reuses it, which relies on every field being final.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "view_comments=" + view_comments
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when their lists are equal element by element, which in turn uses
     * View_comment.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentRepliesQuery.Data) {
        GetCommentRepliesQuery.Data that = (GetCommentRepliesQuery.Data) o;
        return this.view_comments.equals(that.view_comments);
      }
      return false;
    }

    /**
     * Computed once and cached. With a single field the result is 1000003 XOR the list's hash; int
     * multiplication in these methods wraps on overflow.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the data object of the response into Data by reading the single list field and handing
     * each element to the View_comment mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.Data> {
      /**
       * Created once per Mapper and reused for every element of the list, not once per row.
       */
      final GetCommentRepliesQuery.View_comment.Mapper view_commentFieldMapper = new GetCommentRepliesQuery.View_comment.Mapper();

      @Override
      public GetCommentRepliesQuery.Data map(ResponseReader reader) {
        // Each element is read as a nested object and mapped on its own, so a page of ten replies
        // runs View_comment.Mapper.map ten times.
        final List<GetCommentRepliesQuery.View_comment> view_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<GetCommentRepliesQuery.View_comment>() {
          @Override
          public GetCommentRepliesQuery.View_comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetCommentRepliesQuery.View_comment>() {
              @Override
              public GetCommentRepliesQuery.View_comment read(ResponseReader reader) {
                return view_commentFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor throws if the list it is given is null.
        return new GetCommentRepliesQuery.Data(view_comments);
      }
    }
  }

  /**
   * One reply row: its text and ID, its author, the like rows matching the query's userID and the
   * aggregate over all likes.
   */
  public static class View_comment {
    /**
     * Field table shared by Mapper and marshaller, indexed 0 to 5 in the order of the query's
     * selection. comment_text, comment_id and user are marked optional (true), while __typename,
     * the likes list and the aggregate object are required (false). The likes entry stores its
     * where argument as a reference to the userID variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("comment_text", "comment_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("commentsLikesByCommentId", "commentsLikesByCommentId", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentsLikesByCommentId_aggregate", "commentsLikesByCommentId_aggregate", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NonNull String __typename;

    final @Nullable String comment_text;

    /**
     * Value produced through the UUID custom type and kept as Object; may be null because the
     * field is marked optional.
     */
    final @Nullable Object comment_id;

    /**
     * Null when the row has no author object; marshaller(), equals() and hashCode() each handle
     * that case.
     */
    final @Nullable User user;

    /**
     * Holds only like rows whose user_id matched the query's userID, so its contents depend on
     * which user the query was built for.
     */
    final @NonNull List<CommentsLikesByCommentId> commentsLikesByCommentId;

    /**
     * Required wrapper; the like count itself sits one level deeper, in an Aggregate that may be
     * null.
     */
    final @NonNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required fields are null-checked and throw on null, while optional ones are stored as given.
     */
    public View_comment(@NonNull String __typename, @Nullable String comment_text, @Nullable Object comment_id,
        @Nullable User user, @NonNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NonNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.comment_id = comment_id;
      this.user = user;
      this.commentsLikesByCommentId = com.apollographql.apollo.api.internal.Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    public @NonNull String __typename() {
      return this.__typename;
    }

    public @Nullable String comment_text() {
      return this.comment_text;
    }

    public @Nullable Object comment_id() {
      return this.comment_id;
    }

    public @Nullable User user() {
      return this.user;
    }

    public @NonNull List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    public @NonNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }

    /**
     * Writes the six fields in table order, each nested object through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], comment_text);
          // The cast is needed because the table is typed as ResponseField while writeCustom takes
          // the custom-type subtype that forCustomType created at index 2.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], comment_id);
          // An absent author is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeList($responseFields[4], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((CommentsLikesByCommentId) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[5], commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_comment{"
          + "__typename=" + __typename + ", "
          + "comment_text=" + comment_text + ", "
          + "comment_id=" + comment_id + ", "
          + "user=" + user + ", "
          + "commentsLikesByCommentId=" + commentsLikesByCommentId + ", "
          + "commentsLikesByCommentId_aggregate=" + commentsLikesByCommentId_aggregate
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field, treating two nulls as equal for the optional ones. Because the class
     * is not final, instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentRepliesQuery.View_comment) {
        GetCommentRepliesQuery.View_comment that = (GetCommentRepliesQuery.View_comment) o;
        return this.__typename.equals(that.__typename)
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.comment_id == null) ? (that.comment_id == null) : this.comment_id.equals(that.comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }

    /**
     * Mixes the six field hashes in declaration order, multiplying by 1000003 before each XOR,
     * with nulls contributing 0. For field hashes a then b, two steps give ((1000003 ^ a) *
     * 1000003) ^ b, wrapped to 32 bits.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (comment_text == null) ? 0 : comment_text.hashCode();
        h *= 1000003;
        h ^= (comment_id == null) ? 0 : comment_id.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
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
     * Rebuilds one reply row; its three child mappers are created once and reused for every row
     * this mapper handles.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.View_comment> {
      final GetCommentRepliesQuery.User.Mapper userFieldMapper = new GetCommentRepliesQuery.User.Mapper();

      final GetCommentRepliesQuery.CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new GetCommentRepliesQuery.CommentsLikesByCommentId.Mapper();

      final GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public GetCommentRepliesQuery.View_comment map(ResponseReader reader) {
        // Each read uses the table entry at the index of that field, so reordering the table means
        // updating these indices and the marshaller's to match.
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // The author object is handed to User.Mapper through an ObjectReader callback.
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Each like row in the list is mapped by the one CommentsLikesByCommentId mapper created
        // above.
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[4], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
          @Override
          public CommentsLikesByCommentId read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CommentsLikesByCommentId>() {
              @Override
              public CommentsLikesByCommentId read(ResponseReader reader) {
                return commentsLikesByCommentIdFieldMapper.map(reader);
              }
            });
          }
        });
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // The constructor enforces the required fields, so a null typename, likes list or
        // aggregate object throws here.
        return new GetCommentRepliesQuery.View_comment(__typename, comment_text, comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Author of a reply, as selected in the user block of the query.
   */
  public static class User {
    /**
     * Only subscription_id is marked optional; the other four fields are required and checked in
     * the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NonNull String __typename;

    final @NonNull String user_display;

    /**
     * May be null; equals() and hashCode() treat null as a value of its own.
     */
    final @Nullable String subscription_id;

    /**
     * Required UUID custom type value, though the reply's own comment_id is optional.
     */
    final @NonNull Object user_id;

    final @NonNull String user_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NonNull String __typename, @NonNull String user_display, @Nullable String subscription_id,
        @NonNull Object user_id, @NonNull String user_name) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_name, "user_name == null");
    }

    public @NonNull String __typename() {
      return this.__typename;
    }

    public @NonNull String user_display() {
      return this.user_display;
    }

    public @Nullable String subscription_id() {
      return this.subscription_id;
    }

    public @NonNull Object user_id() {
      return this.user_id;
    }

    public @NonNull String user_name() {
      return this.user_name;
    }

    /**
     * Writes the fields in table order 0 to 4; user_id goes through the UUID custom type like the
     * other ID fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
          writer.writeString($responseFields[2], subscription_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], user_id);
          writer.writeString($responseFields[4], user_name);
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
      if (o instanceof GetCommentRepliesQuery.User) {
        GetCommentRepliesQuery.User that = (GetCommentRepliesQuery.User) o;
        return this.__typename.equals(that.__typename)
         && this.user_display.equals(that.user_display)
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id))
         && this.user_id.equals(that.user_id)
         && this.user_name.equals(that.user_name);
      }
      return false;
    }

    /**
     * Same multiply-by-1000003-then-XOR scheme as the other classes, over five fields, with a null
     * subscription_id contributing 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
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

    /**
     * Has no nested objects to delegate to, so it reads the five values directly and lets the
     * constructor reject nulls.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.User> {
      @Override
      public GetCommentRepliesQuery.User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new GetCommentRepliesQuery.User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * One like row from the filtered list; only its typename and comment_id are selected.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NonNull String __typename;

    /**
     * Required UUID custom type value; the constructor throws on null.
     */
    final @NonNull Object comment_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId(@NonNull String __typename, @NonNull Object comment_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.comment_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(comment_id, "comment_id == null");
    }

    public @NonNull String __typename() {
      return this.__typename;
    }

    public @NonNull Object comment_id() {
      return this.comment_id;
    }

    /**
     * Writes the two fields in table order, casting index 1 to the custom-type field that
     * writeCustom expects.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], comment_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId{"
          + "__typename=" + __typename + ", "
          + "comment_id=" + comment_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentRepliesQuery.CommentsLikesByCommentId) {
        GetCommentRepliesQuery.CommentsLikesByCommentId that = (GetCommentRepliesQuery.CommentsLikesByCommentId) o;
        return this.__typename.equals(that.__typename)
         && this.comment_id.equals(that.comment_id);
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
        h ^= comment_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two values in table order and lets the constructor reject nulls.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.CommentsLikesByCommentId> {
      @Override
      public GetCommentRepliesQuery.CommentsLikesByCommentId map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new GetCommentRepliesQuery.CommentsLikesByCommentId(__typename, comment_id);
      }
    }
  }

  /**
   * Wrapper object for the likes aggregate; it is required itself, but the Aggregate inside it is
   * optional.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NonNull String __typename;

    /**
     * Null when the response has no aggregate object, in which case no count is available.
     */
    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId_aggregate(@NonNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NonNull String __typename() {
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
          // A missing aggregate is written as null rather than calling a marshaller on it.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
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
      if (o instanceof GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate) {
        GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate that = (GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate) o;
        return this.__typename.equals(that.__typename)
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

    /**
     * Reads the typename, then delegates the nested aggregate object to Aggregate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate> {
      final GetCommentRepliesQuery.Aggregate.Mapper aggregateFieldMapper = new GetCommentRepliesQuery.Aggregate.Mapper();

      @Override
      public GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new GetCommentRepliesQuery.CommentsLikesByCommentId_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Holds the like count selected by the unfiltered aggregate under a reply.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NonNull String __typename;

    /**
     * Primitive int, so it can't be null once the object exists.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the typename is null-checked, since count is a primitive.
     */
    public Aggregate(@NonNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NonNull String __typename() {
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
      if (o instanceof GetCommentRepliesQuery.Aggregate) {
        GetCommentRepliesQuery.Aggregate that = (GetCommentRepliesQuery.Aggregate) o;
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
        // count is XORed in directly because an int is its own hash; with x the value after the
        // typename step, counts 4 and 5 give (x * 1000003) ^ 4 and (x * 1000003) ^ 5, which differ
        // in the lowest bit.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentRepliesQuery.Aggregate> {
      @Override
      public GetCommentRepliesQuery.Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The count read from the response is stored by the constructor as a primitive int.
        final int count = reader.readInt($responseFields[1]);
        return new GetCommentRepliesQuery.Aggregate(__typename, count);
      }
    }
  }
}
