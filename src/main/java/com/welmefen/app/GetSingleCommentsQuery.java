/*
 * Declares one GraphQL query, built on the Apollo runtime, that fetches comments matching a
 * comment id, and maps the JSON response into immutable nested value classes. A caller builds the
 * query through the constructor or Builder; Variables then holds the two ids that the request body
 * composer writes into the request next to QUERY_DOCUMENT. On the way back, parse hands the
 * response to Data.Mapper, which walks the tree top-down: each nested Mapper reads its fields in
 * the order of its class's $responseFields array and passes child objects to its own child
 * mappers. Each value class can also write itself back out through marshaller(), using the same
 * field arrays and the same order.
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
 * Apollo operation whose data type and wrapped result type are both Data, so wrapData only passes
 * its argument through; instances are immutable once constructed because the Variables field is
 * final and set once.
 */
public final class GetSingleCommentsQuery implements Query<GetSingleCommentsQuery.Data, GetSingleCommentsQuery.Data, GetSingleCommentsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId() and kept next to the document; the request composer
   * receives this query object and reads it through that method.
   */
  public static final String OPERATION_ID = "bbd7b3e5283d0a1102eed692805ce3f8ae2c3cc8f7ef97fa305421336d7cdfb8";

  /**
   * Minified once when the class is loaded. The document declares two required variables:
   * commentID selects rows of view_comments by equality on comment_id, and userID narrows each
   * comment's nested likes list to one user. Fields requested here must line up with the
   * $responseFields arrays of the nested classes, or the mappers will look for keys the server
   * never sends.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetSingleCommentsQuery($commentID: uuid!, $userID: uuid!) {\n"
        + "  view_comments(where: {comment_id: {_eq: $commentID}}) {\n"
        + "    __typename\n"
        + "    childComments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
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
   * Shared singleton name reported by name(); the string matches the operation name inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSingleCommentsQuery";
    }
  };

  /**
   * Built once in the constructor, so every call to variables() returns the same object.
   */
  private final GetSingleCommentsQuery.Variables variables;

  /**
   * Both ids are checked here before Variables is built, because the Variables constructor itself
   * accepts null without complaint.
   */
  public GetSingleCommentsQuery(@NotNull Object commentID, @NotNull Object userID) {
    Utils.checkNotNull(commentID, "commentID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetSingleCommentsQuery.Variables(commentID, userID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetSingleCommentsQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; each mapper builds its own chain of child mappers
   * through field initializers.
   */
  @Override
  public ResponseFieldMapper<GetSingleCommentsQuery.Data> responseFieldMapper() {
    return new GetSingleCommentsQuery.Data.Mapper();
  }

  /**
   * Alternative to the two-argument constructor; the builder's fields start out null and build()
   * enforces that both have been set.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetSingleCommentsQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the whole response from the source, using this query's responseFieldMapper to build
    // Data and the given adapters to convert custom scalars such as the UUID fields.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetSingleCommentsQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer so the BufferedSource overload can do the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetSingleCommentsQuery.Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT, which means custom scalars are converted by
    // whatever that default set provides.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetSingleCommentsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, matching the parameter
    // names of the three-argument overload below, so this form always includes the full document.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags; the other two overloads delegate here with fixed values,
    // either with the caller's adapters or with the defaults.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GetSingleCommentsQuery.Data wrapData(GetSingleCommentsQuery.Data data) {
    // Identity, because the declared Data type and the wrapped result type are the same class.
    return data;
  }

  /**
   * Root of the response: a single list field, view_comments, that holds every matched comment
   * row.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry carries an argument map that stands for where: {comment_id: {_eq:
     * $commentID}}; the entry with kind "Variable" and variableName "commentID" marks the value as
     * a reference to the operation variable, not a literal. optional is false, so the list itself
     * must be present.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_comments", "view_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("comment_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "commentID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null once constructed; it may still be empty when no row matches the comment id.
     */
    final @NotNull List<View_comment> view_comments;

    /**
     * Cached text of toString(); it stays valid because every field it reads is final.
     */
    private volatile String $toString;

    /**
     * Cached hash, which is only meaningful once $hashCodeMemoized is true.
     */
    private volatile int $hashCode;

    /**
     * Written after $hashCode, so under the volatile rules a thread that reads true also sees the
     * stored hash; if two threads race, both compute the same value.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<View_comment> view_comments) {
      // A null list throws at construction, which lets equals and hashCode call methods on
      // view_comments without null checks.
      this.view_comments = Utils.checkNotNull(view_comments, "view_comments == null");
    }

    public @NotNull List<View_comment> view_comments() {
      return this.view_comments;
    }

    /**
     * Returns a fresh marshaller that writes view_comments back under the same ResponseField used
     * for reading, so writing and then reading gives back an equal Data.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The unchecked cast is sound because the items list is the view_comments field passed
          // in here; each item writes itself through its own marshaller.
          writer.writeList($responseFields[0], view_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_comment $item : (List<View_comment>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on first call; a concurrent first call may build it twice, but both copies
      // are equal.
      if ($toString == null) {
        $toString = "Data{"
          + "view_comments=" + view_comments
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
        // Equal when the two lists are equal element by element, which relies on
        // View_comment.equals.
        return this.view_comments.equals(that.view_comments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashing uses the same scheme in every class here: start at 1, then for each field multiply
      // by 1000003 and XOR in the field's hash, letting int overflow wrap. With one field whose
      // hash is H, the result is 1000003 ^ H.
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
     * Turns the root of the response into Data by reading the view_comments list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetSingleCommentsQuery.Data> {
      /**
       * One child mapper, reused for every list element; it holds no per-element state.
       */
      final View_comment.Mapper view_commentFieldMapper = new View_comment.Mapper();

      @Override
      public GetSingleCommentsQuery.Data map(ResponseReader reader) {
        // Each element is read as a nested object and passed to view_commentFieldMapper, so the
        // list keeps the server's order of comment rows.
        final List<View_comment> view_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<View_comment>() {
          @Override
          public View_comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_comment>() {
              @Override
              public View_comment read(ResponseReader reader) {
                return view_commentFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetSingleCommentsQuery.Data(view_comments);
      }
    }
  }

  /**
   * One matched comment row: its text and id, its author, reply and like counts, and the subset of
   * its likes made by the user given as userID.
   */
  public static class View_comment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("childComments_aggregate", "childComments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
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

    final @NotNull String __typename;

    final @NotNull ChildComments_aggregate childComments_aggregate;

    /**
     * May be null, because its ResponseField is declared optional.
     */
    final @Nullable String comment_text;

    /**
     * Held as Object because its value comes from the custom-scalar adapter registered for
     * CustomType.UUID; its concrete class depends on that adapter.
     */
    final @Nullable Object comment_id;

    /**
     * Null when the response has no author object; the marshaller, equals and hashCode all check
     * for this case.
     */
    final @Nullable User user;

    /**
     * Holds only likes whose user_id equals the userID variable, per the argument map at index 5,
     * so an empty list means that user has no matching like row for this comment.
     */
    final @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId;

    /**
     * Total like count wrapper; unlike the filtered list above, its selection has no where
     * argument.
     */
    final @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public View_comment(@NotNull String __typename, @NotNull ChildComments_aggregate childComments_aggregate,
        @Nullable String comment_text, @Nullable Object comment_id, @Nullable User user,
        @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      // The four required fields are null-checked and the three optional ones stored as given;
      // this split matches the optional flags in $responseFields.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.childComments_aggregate = Utils.checkNotNull(childComments_aggregate, "childComments_aggregate == null");
      this.comment_text = comment_text;
      this.comment_id = comment_id;
      this.user = user;
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull ChildComments_aggregate childComments_aggregate() {
      return this.childComments_aggregate;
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

    public @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    public @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate(
        ) {
      return this.commentsLikesByCommentId_aggregate;
    }

    /**
     * Writes the seven fields in index order; the nested objects and list items use their own
     * marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], childComments_aggregate.marshaller());
          writer.writeString($responseFields[2], comment_text);
          // The cast is required because writeCustom takes a CustomTypeField, and index 3 was
          // created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], comment_id);
          // Writes a null object when there is no author instead of calling marshaller() on null.
          writer.writeObject($responseFields[4], user != null ? user.marshaller() : null);
          writer.writeList($responseFields[5], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CommentsLikesByCommentId $item : (List<CommentsLikesByCommentId>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[6], commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenation calls each nested object's own toString, so the first call builds the text
        // for the whole subtree below this row.
        $toString = "View_comment{"
          + "__typename=" + __typename + ", "
          + "childComments_aggregate=" + childComments_aggregate + ", "
          + "comment_text=" + comment_text + ", "
          + "comment_id=" + comment_id + ", "
          + "user=" + user + ", "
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
      if (o instanceof View_comment) {
        View_comment that = (View_comment) o;
        // Required fields are compared directly since the constructor rejects null; the three
        // nullable fields use a null-safe comparison in which two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.childComments_aggregate.equals(that.childComments_aggregate)
         && (this.comment_text == null ? that.comment_text == null : this.comment_text.equals(that.comment_text))
         && (this.comment_id == null ? that.comment_id == null : this.comment_id.equals(that.comment_id))
         && (this.user == null ? that.user == null : this.user.equals(that.user))
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven rounds of multiply-by-1000003 then XOR, one per field in declaration order, so
      // reordering fields changes the hash but not equality.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= childComments_aggregate.hashCode();
        h *= 1000003;
        // A null field adds 0 to the XOR, matching equals, which treats two nulls as equal.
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
     * Builds a View_comment from one list element, with one child mapper per nested object type,
     * each created once and reused for every element.
     */
    public static final class Mapper implements ResponseFieldMapper<View_comment> {
      final ChildComments_aggregate.Mapper childComments_aggregateFieldMapper = new ChildComments_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_comment map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields; the resulting values are handed to
        // the constructor, which throws if a required value came back null.
        final String __typename = reader.readString($responseFields[0]);
        final ChildComments_aggregate childComments_aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ChildComments_aggregate>() {
          @Override
          public ChildComments_aggregate read(ResponseReader reader) {
            return childComments_aggregateFieldMapper.map(reader);
          }
        });
        final String comment_text = reader.readString($responseFields[2]);
        // The reader converts the raw scalar with the adapter for CustomType.UUID from the
        // adapters passed to parse.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // For a null author in the response the nested read is not expected to reach
        // userFieldMapper, and the null is stored as-is.
        final User user = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Reads the filtered likes list, one nested object per element, in server order.
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[5], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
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
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // Argument order must match the constructor's parameter list, which differs from nothing
        // else here but is easy to break when adding a field.
        return new View_comment(__typename, childComments_aggregate, comment_text, comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Wrapper around the reply count of a comment; the count itself sits one level deeper in
   * Aggregate, which may be absent.
   */
  public static class ChildComments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Nullable because its ResponseField is optional; callers must check for null before reading
     * count.
     */
    final @Nullable Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChildComments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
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
          // Guards against null so that an absent aggregate is written as null, not dereferenced.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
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
        // Compares __typename directly and aggregate null-safely, mirroring which fields the
        // constructor allows to be null.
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

    /**
     * Reads the wrapper and delegates the inner object to a single reused Aggregate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ChildComments_aggregate> {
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
   * Holds the reply count for ChildComments_aggregate; Aggregate1 has the same fields but a
   * separate type serves the likes aggregate.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive, so a required count can never be null here; readInt supplies the value through
     * auto-unboxing in the Mapper.
     */
    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
      // Worked example, assuming __typename hashed to 7 and count is 3: 1*1000003 = 1000003; XOR 7
      // gives 1000004; times 1000003 is 1000007000012, which wraps to -720379956 as an int; XOR 3
      // gives -720379953.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The int count is XORed in directly, so its own value serves as its hash.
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
        // The count is required by its ResponseField, so a missing value would surface at this
        // read as an error, not as zero.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Author of a comment; only subscription_id is optional, the other four fields are required and
   * checked in the constructor.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String user_display;

    /**
     * Nullable string, the only optional field in this class.
     */
    final @Nullable String subscription_id;

    /**
     * Custom UUID scalar held as Object, like comment_id in View_comment; unlike that field it is
     * required here.
     */
    final @NotNull Object user_id;

    final @NotNull String user_name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_display, @Nullable String subscription_id,
        @NotNull Object user_id, @NotNull String user_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      // Null-checked although it has a custom type, because its ResponseField has optional set to
      // false.
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String user_display() {
      return this.user_display;
    }

    public @Nullable String subscription_id() {
      return this.subscription_id;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public @NotNull String user_name() {
      return this.user_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
          writer.writeString($responseFields[2], subscription_id);
          // The cast matches index 3, which is the only custom-type entry in this class's field
          // array.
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
      if (o instanceof User) {
        User that = (User) o;
        // Only subscription_id needs a null-safe comparison; the constructor guarantees the rest
        // are non-null.
        return this.__typename.equals(that.__typename)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_id.equals(that.user_id)
         && this.user_name.equals(that.user_name);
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
     * Reads the five author fields in array order and builds a User, whose constructor rejects any
     * missing required value.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * Wrapper around the total like count of a comment; same shape as ChildComments_aggregate, but
   * it holds an Aggregate1.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Nullable, so a comment whose likes aggregate has no inner object gives null here rather than
     * a count of zero.
     */
    final @Nullable Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId_aggregate(@NotNull String __typename,
        @Nullable Aggregate1 aggregate) {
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
          // Writes null for an absent aggregate, keeping the round trip symmetric with the Mapper.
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
      if (o instanceof CommentsLikesByCommentId_aggregate) {
        CommentsLikesByCommentId_aggregate that = (CommentsLikesByCommentId_aggregate) o;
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

    /**
     * Reads the wrapper and delegates the inner object to one reused Aggregate1.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * Holds the like count; structurally the same as Aggregate but kept as its own type so the two
   * aggregates cannot be mixed up.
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

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored as a primitive, so equals compares it with == and hashCode XORs it directly.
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

    @Override
    public int hashCode() {
      // Same hash scheme as Aggregate; with equal __typename and count the two classes produce
      // equal hashes, although equals never matches across them.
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
        // Reads the required count; the field array declares it non-optional.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * One like row made by the user given as userID; only the liked comment's id is selected, so its
   * presence alone carries the information.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required custom UUID scalar, unlike the nullable comment_id of View_comment.
     */
    final @NotNull Object comment_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId(@NotNull String __typename, @NotNull Object comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both fields are checked, so a like row without an id fails at construction.
      this.comment_id = Utils.checkNotNull(comment_id, "comment_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object comment_id() {
      return this.comment_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast matches index 1, created with forCustomType.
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
      if (o instanceof CommentsLikesByCommentId) {
        CommentsLikesByCommentId that = (CommentsLikesByCommentId) o;
        // Both fields are non-null by construction, so direct equals calls are enough.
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

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId> {
      @Override
      public CommentsLikesByCommentId map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Converted through the CustomType.UUID adapter, the same way as the other UUID fields in
        // this query.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, comment_id);
      }
    }
  }

  /**
   * The operation's input: the two ids, exposed both as a map for the runtime and through a
   * marshaller that writes them as custom UUID scalars.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists commentID before userID; transient
     * excludes the map from Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull Object commentID;

    private final @NotNull Object userID;

    /**
     * Package-private and without null checks; the query constructor checks both ids before
     * calling it.
     */
    Variables(@NotNull Object commentID, @NotNull Object userID) {
      this.commentID = commentID;
      this.userID = userID;
      this.valueMap.put("commentID", commentID);
      this.valueMap.put("userID", userID);
    }

    public @NotNull Object commentID() {
      return commentID;
    }

    public @NotNull Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map; the map is never changed after construction, so the view
      // never changes either.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes both variables with CustomType.UUID as the type, so the runtime serializes them
      // through the same scalar adapter used when reading the UUID fields.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("commentID", CustomType.UUID, commentID);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Mutable builder whose fields stay null until their setters are called; it may be reused after
   * build(), since build() does not reset anything.
   */
  public static final class Builder {
    private @NotNull Object commentID;

    private @NotNull Object userID;

    Builder() {
    }

    /**
     * Accepts null without checking; the failure shows up only when build() runs.
     */
    public Builder commentID(@NotNull Object commentID) {
      this.commentID = commentID;
      return this;
    }

    public Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * Checks both ids before construction so the error names the missing builder field; the
     * constructor then repeats the same checks.
     */
    public GetSingleCommentsQuery build() {
      Utils.checkNotNull(commentID, "commentID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new GetSingleCommentsQuery(commentID, userID);
    }
  }
}
