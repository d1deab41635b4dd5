/*
 * Describes one GraphQL query for the Apollo client: it carries the query text and two UUID
 * variables out in a request body, and turns the JSON answer back into immutable nested objects. A
 * query instance is built from a comment id and a user id, which Variables stores and later
 * marshals as UUID custom scalars. On the way in, Data.Mapper reads the list of comments and hands
 * each item to View_comment.Mapper, which in turn calls the mappers of User,
 * CommentsLikesByCommentId and CommentsLikesByCommentId_aggregate, the last reaching Aggregate.
 * Each nested class pairs a static $responseFields table with a marshaller and a mapper that index
 * it in the same order, so the three must change together.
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
 * Immutable once built: the only instance state is the Variables object made in the constructor,
 * so one query can be composed into request bodies and used to parse responses any number of
 * times.
 */
public final class GetSingleCommentRepliesQuery implements Query<GetSingleCommentRepliesQuery.Data, GetSingleCommentRepliesQuery.Data, GetSingleCommentRepliesQuery.Variables> {
  /**
   * Fixed identifier handed out by operationId(); it is held apart from QUERY_DOCUMENT, so editing
   * the query text below does not change it.
   */
  public static final String OPERATION_ID = "01134b481ff89b3aeda66100f6b4019745a96d3ea03113472cebb9ed89d61e04";
  
  /**
   * Minified once when the class loads. The variables enter through two filters: $commentID
   * selects the view_comments rows and $userID narrows commentsLikesByCommentId, while the
   * aggregate has no filter and so counts every like row of a comment. Every selection here needs
   * a matching entry in a $responseFields table, since the mappers only read the fields listed
   * there.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetSingleCommentRepliesQuery($commentID: uuid!, $userID: uuid!) {\n"
    + "  view_comments(where: {comment_id: {_eq: $commentID}}) {\n"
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
   * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSingleCommentRepliesQuery";
    }
  };
  
  private final GetSingleCommentRepliesQuery.Variables variables;
  
  /**
   * Both ids are typed Object because they are UUID custom scalars whose Java form is whatever the
   * adapter for CustomType.UUID works with; a null for either fails here, before Variables is
   * built.
   */
  public GetSingleCommentRepliesQuery(@NotNull Object commentID, @NotNull Object userID) {
    Utils.checkNotNull(commentID, "commentID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetSingleCommentRepliesQuery.Variables(commentID, userID);
  }
  
  @Override
  public String operationId() {
    return OPERATION_ID;
  }
  
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }
  
  @Override
  public GetSingleCommentRepliesQuery.Data wrapData(GetSingleCommentRepliesQuery.Data data) {
    return data;
  }
  
  @Override
  public GetSingleCommentRepliesQuery.Variables variables() {
    return variables;
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  @Override
  public ResponseFieldMapper<GetSingleCommentRepliesQuery.Data> responseFieldMapper() {
    // A fresh Data.Mapper for each call; it holds nested mappers for the child objects but keeps
    // no state between responses.
    return new GetSingleCommentRepliesQuery.Data.Mapper();
  }
  
  @Override
  public Response<GetSingleCommentRepliesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // The parse path the other three overloads end in: the library reader walks the JSON, builds
    // Data through responseFieldMapper(), and uses the given adapters for the UUID custom fields.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  @Override
  public Response<GetSingleCommentRepliesQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }
  
  @Override
  public Response<GetSingleCommentRepliesQuery.Data> parse(BufferedSource source) throws IOException {
    // Same parse with the library's default scalar adapters in place of caller-supplied ones.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public Response<GetSingleCommentRepliesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The arguments false and true ask for no automatic persisted-query form and for the full
    // QUERY_DOCUMENT text in the body, next to the variables written by Variables.marshaller().
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }
  
  @Override
  public ByteString composeRequestBody() {
    // Same body as the overload above, but with the library's default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller pick both flags, for example autoPersistQueries true with withQueryDocument
    // false to leave the query text out of the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Mutable collector for the two variables; it checks nothing until build(), so the setters can
   * be called in any order or repeated, the last value winning.
   */
  public static final class Builder {
    private @NotNull Object commentID;
    
    private @NotNull Object userID;
    
    /**
     * Package-private, so code outside the package starts from
     * GetSingleCommentRepliesQuery.builder().
     */
    Builder() {
    }
    
    public Builder commentID(@javax.annotation.Nonnull Object commentID) {
      this.commentID = commentID;
      return this;
    }
    
    public Builder userID(@javax.annotation.Nonnull Object userID) {
      this.userID = userID;
      return this;
    }
    
    /**
     * Fails if either setter was skipped or given null; the query constructor then repeats the
     * same two checks.
     */
    public GetSingleCommentRepliesQuery build() {
      Utils.checkNotNull(commentID, "commentID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new GetSingleCommentRepliesQuery(commentID, userID);
    }
  }
  
  /**
   * Holds the two variables in two forms: typed fields for the accessors and the marshaller, and a
   * name-keyed map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Object commentID;
    
    private final @NotNull Object userID;
    
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists commentID before userID; transient
     * makes Java serialization skip the map.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    /**
     * No null checks here; the only callers in this class check both ids before calling.
     */
    Variables(@NotNull Object commentID, @NotNull Object userID) {
      this.commentID = commentID;
      this.userID = userID;
      this.valueMap.put("commentID", commentID);
      this.valueMap.put("userID", userID);
    }
    
    public @javax.annotation.Nonnull Object commentID() {
      return commentID;
    }
    
    public @javax.annotation.Nonnull Object userID() {
      return userID;
    }
    
    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }
    
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both values go out as CustomType.UUID, so the adapter registered for that type decides
          // how each Object is encoded; the names must match $commentID and $userID in
          // QUERY_DOCUMENT or the server sees unbound variables.
          writer.writeCustom("commentID", CustomType.UUID, commentID);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }
  
  /**
   * Root of the parsed response: a required list of comment rows, possibly empty.
   */
  public static class Data implements Operation.Data {
    /**
     * Single entry; its argument map encodes where: {comment_id: {_eq: $commentID}}, with kind
     * Variable marking the value as a reference to the commentID variable and not a literal
     * string. The false flag marks the list as required, matching the null check in the
     * constructor.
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
    
    final @NotNull List<View_comment> view_comments;
    
    /**
     * The three transient volatile fields cache toString and hashCode results; they fill lazily,
     * and since every data field is final, two threads racing here compute the same value.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Data(@NotNull List<View_comment> view_comments) {
      // A null list fails construction, so a response whose view_comments is null cannot become a
      // Data.
      this.view_comments = Utils.checkNotNull(view_comments, "view_comments == null");
    }
    
    public @javax.annotation.Nonnull List<View_comment> view_comments() {
      return this.view_comments;
    }
    
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list back element by element, each through its own marshaller; the callback
          // gets a raw List, hence the cast back to List<View_comment>.
          writer.writeList($responseFields[0], view_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_comment $item : (List<View_comment>)items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }
    
    @Override
    public String toString() {
      // Built on the first call from the list's own toString; later calls return the cached
      // string.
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
        // List equality compares element by element with View_comment.equals, so two Data objects
        // with the same rows in a different order are not equal.
        return this.view_comments.equals(that.view_comments);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // Same scheme in every class here: start at 1, then for each field multiply by 1000003 and
      // XOR in its hash. With an empty list, whose hashCode is 1, this gives (1 * 1000003) ^ 1 =
      // 1000002. The flag is set after the value, and as both are volatile, a thread that sees the
      // flag true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every row in the list.
       */
      final View_comment.Mapper view_commentFieldMapper = new View_comment.Mapper();
      
      @Override
      public Data map(ResponseReader reader) {
        // Each array element is read as an object and passed to the shared View_comment mapper; an
        // empty array yields an empty list, which is still a valid Data.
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
        return new Data(view_comments);
      }
    }
  }
  
  /**
   * One comment row with its author, the likes filtered to the given user, and the like total.
   */
  public static class View_comment {
    /**
     * The marshaller and Mapper refer to these entries by index 0 to 5, so inserting a field means
     * renumbering both. The true flags on comment_text, comment_id and user mark them optional;
     * the argument on commentsLikesByCommentId ties its filter to the userID variable with the
     * same encoding as in Data.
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
    
    final @NotNull String __typename;
    
    final @Nullable String comment_text;
    
    final @Nullable Object comment_id;
    
    final @Nullable User user;
    
    /**
     * Only like rows whose user_id equals userID, so an empty list means that user has no like row
     * for this comment.
     */
    final @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId;
    
    /**
     * Required as a wrapper, though the aggregate inside it may be null.
     */
    final @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public View_comment(@NotNull String __typename, @Nullable String comment_text,
        @Nullable Object comment_id, @Nullable User user,
        @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      // Only __typename and the two like fields are checked; comment_text, comment_id and user may
      // be null, as their table flags allow.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.comment_id = comment_id;
      this.user = user;
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }
    
    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }
    
    public @javax.annotation.Nullable String comment_text() {
      return this.comment_text;
    }
    
    public @javax.annotation.Nullable Object comment_id() {
      return this.comment_id;
    }
    
    public @javax.annotation.Nullable User user() {
      return this.user;
    }
    
    public @javax.annotation.Nonnull List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }
    
    public @javax.annotation.Nonnull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], comment_text);
          // The cast is needed because writeCustom takes a CustomTypeField; entry 2 was created by
          // forCustomType, so the cast holds while the index stays on that entry.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], comment_id);
          // A null user is written as a null object without calling marshaller() on it.
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeList($responseFields[4], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CommentsLikesByCommentId $item : (List<CommentsLikesByCommentId>)items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // No null check, since the constructor already rejected a null aggregate wrapper.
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
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_comment) {
        View_comment that = (View_comment) o;
        // Nullable fields count as equal when both are null; required fields call equals directly
        // because the constructor keeps them non-null.
        return this.__typename.equals(that.__typename)
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.comment_id == null) ? (that.comment_id == null) : this.comment_id.equals(that.comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // A null field mixes in 0, so a missing user and a user whose hash happens to be 0 affect
      // the hash the same way; equals still tells them apart.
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
     * The three child mappers are created once per Mapper and reused for every row it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<View_comment> {
      final User.Mapper userFieldMapper = new User.Mapper();
      
      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();
      
      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();
      
      @Override
      public View_comment map(ResponseReader reader) {
        // Reads in table order; if the reader yields null for a required field, the constructor's
        // null check fails.
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        // Holds whatever the adapter for the UUID custom type returns, kept as Object.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Each element of the filtered likes array becomes one CommentsLikesByCommentId through
        // the shared child mapper.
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
        return new View_comment(__typename, comment_text, comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }
  
  /**
   * Author of the comment; every field except subscription_id is required.
   */
  public static class User {
    /**
     * user_id at index 3 is a UUID custom scalar and the only non-string field; both the
     * marshaller and the Mapper cast this entry to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    final @NotNull String user_display;
    
    final @Nullable String subscription_id;
    
    final @NotNull Object user_id;
    
    final @NotNull String user_name;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public User(@NotNull String __typename, @NotNull String user_display,
        @Nullable String subscription_id, @NotNull Object user_id,
        @NotNull String user_name) {
      // Four null checks, one per required field; subscription_id is stored unchecked since the
      // schema table marks it optional.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
    }
    
    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }
    
    public @javax.annotation.Nonnull String user_display() {
      return this.user_display;
    }
    
    public @javax.annotation.Nullable String subscription_id() {
      return this.subscription_id;
    }
    
    public @javax.annotation.Nonnull Object user_id() {
      return this.user_id;
    }
    
    public @javax.annotation.Nonnull String user_name() {
      return this.user_name;
    }
    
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
      if (o instanceof User) {
        User that = (User) o;
        // subscription_id is the only field compared null-aware; the other four are non-null by
        // construction.
        return this.__typename.equals(that.__typename)
         && this.user_display.equals(that.user_display)
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id))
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
     * Reads five values in table order and passes them straight to the constructor, which rejects
     * a null in any of the four required fields.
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
   * One like row from the filtered relation; only its comment_id is selected, so the number of
   * rows in the list is what carries meaning.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    final @NotNull Object comment_id;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public CommentsLikesByCommentId(@NotNull String __typename, @NotNull Object comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Required here, unlike the nullable comment_id on View_comment.
      this.comment_id = Utils.checkNotNull(comment_id, "comment_id == null");
    }
    
    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }
    
    public @javax.annotation.Nonnull Object comment_id() {
      return this.comment_id;
    }
    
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
      if (o instanceof CommentsLikesByCommentId) {
        CommentsLikesByCommentId that = (CommentsLikesByCommentId) o;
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
        // Read through the UUID adapter like the other comment_id fields.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, comment_id);
      }
    }
  }
  
  /**
   * Wrapper around the aggregate result; the wrapper is required but the aggregate inside it is
   * nullable.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    final @Nullable Aggregate aggregate;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public CommentsLikesByCommentId_aggregate(@NotNull String __typename,
        @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored unchecked, since the aggregate entry in the table is marked optional.
      this.aggregate = aggregate;
    }
    
    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }
    
    public @javax.annotation.Nullable Aggregate aggregate() {
      return this.aggregate;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null object instead of calling marshaller() on it.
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
    
    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      /**
       * Created once per wrapper Mapper and reused for each wrapper it reads.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();
      
      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nested object is mapped by the shared Aggregate mapper through the ObjectReader
        // callback.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new CommentsLikesByCommentId_aggregate(__typename, aggregate);
      }
    }
  }
  
  /**
   * Carries count, the number of like rows for the comment with no user filter, which sets it
   * apart from the filtered list on View_comment.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final @NotNull String __typename;
    
    /**
     * Primitive int, compared with == in equals and XORed into the hash as is.
     */
    final int count;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }
    
    public @javax.annotation.Nonnull String __typename() {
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
        // Both fields are non-null or primitive, so no null-aware comparison is needed.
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
        // The count is mixed in directly: a count of 0 leaves h equal to the product from the line
        // before, and a count of 1 flips only its lowest bit.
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
        // Read as an integer field that the table marks required.
        final int count = reader.readInt($responseFields[1]);
        // Only __typename is checked; count has no null state to check.
        return new Aggregate(__typename, count);
      }
    }
  }
}
