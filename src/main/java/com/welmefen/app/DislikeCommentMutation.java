/*
 * Builds a GraphQL mutation that deletes every comment_likes row whose comment_id equals one uuid
 * variable, and decodes how many rows were removed. The outer class holds the query text, the
 * operation id and name, and a Variables object made once in the constructor;
 * OperationRequestBodyComposer reads these to build the request body. On the way back, each parse
 * overload reaches SimpleOperationResponseParser, which runs Data.Mapper and then
 * Delete_comment_likes.Mapper to build the result tree. Builder is a second route to the same
 * constructor and applies the same non-null check on the id.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DislikeCommentMutation implements Mutation<DislikeCommentMutation.Data, DislikeCommentMutation.Data, DislikeCommentMutation.Variables> {
  /**
   * Returned by operationId(); the composer can send it in place of the query text when
   * autoPersistQueries is passed as true to the three-argument composeRequestBody.
   */
  public static final String OPERATION_ID = "ca55a83928bb65813e4a26707626a55ec06fb84eef836ec7ac53d56df2b66f5d";

  /**
   * Minified once when the class loads, so the newlines and indentation in the literal are not
   * sent. The variable name $commentID must match the key stored in Variables.valueMap and written
   * by its marshaller, or the server receives an unbound variable.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation dislikeComment($commentID: uuid!) {\n"
        + "  delete_comment_likes(where: {comment_id: {_eq: $commentID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single anonymous instance, so name() returns the same object on every call; its string
   * matches the operation name inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "dislikeComment";
    }
  };

  private final DislikeCommentMutation.Variables variables;

  /**
   * Rejects null before Variables is built, so Variables never holds a null id. The id stays an
   * Object here and is converted only when the marshaller writes it through the adapter registered
   * for CustomType.UUID.
   */
  public DislikeCommentMutation(@NotNull Object commentID) {
    Utils.checkNotNull(commentID, "commentID == null");
    variables = new DislikeCommentMutation.Variables(commentID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DislikeCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DislikeCommentMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; that mapper keeps its child mapper in a field, so one
    // instance serves a whole response.
    return new DislikeCommentMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DislikeCommentMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: the ByteString forms first copy the bytes into an okio
    // Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DislikeCommentMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DislikeCommentMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DislikeCommentMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: not auto-persisted (false) and carrying the full query text (true); only the
    // three-argument overload lets a caller change either flag.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public DislikeCommentMutation.Data wrapData(DislikeCommentMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so the parsed data passes through
    // unchanged.
    return data;
  }

  /**
   * Holds the single input variable twice: as a field for commentID() and in an insertion-ordered
   * map for valueMap(); marshaller() writes the same value as a UUID custom scalar.
   */
  public static final class Variables extends Operation.Variables {
    private final Object commentID;

    /**
     * Filled only in the constructor, so after construction it holds exactly one entry, keyed
     * "commentID" to match the query's variable name.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object commentID) {
      this.commentID = commentID;
      this.valueMap.put("commentID", commentID);
    }

    public Object commentID() {
      return commentID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the live map in a read-only view on each call, so callers can read the variable but
      // not add or replace entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same name the query declares and converts the id with whatever adapter the
          // writer has for CustomType.UUID.
          writer.writeCustom("commentID", CustomType.UUID, commentID);
        }
      };
    }
  }

  /**
   * Result of the delete: the GraphQL type name and the count of removed like rows, e.g. 2 when
   * two rows matched the comment id.
   */
  public static class Delete_comment_likes {
    /**
     * Index 0 is __typename and index 1 is affected_rows; marshal writes and Mapper reads by these
     * indexes, and false marks both as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int affected_rows;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache derived values lazily; volatile publishes a
     * finished value to other threads, and since the source fields are final a race only computes
     * the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_comment_likes(@NotNull String __typename, int affected_rows) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * data of the affected rows by the mutation
     */
    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Delete_comment_likes{"
          + "__typename=" + __typename + ", "
          + "affected_rows=" + affected_rows
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Delete_comment_likes) {
        Delete_comment_likes that = (Delete_comment_likes) o;
        // __typename cannot be null because the constructor checks it, so calling equals on it
        // here cannot throw.
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1 and folds in each field by multiplying by 1000003 then XOR-ing. The flag is
      // written after $hashCode, so a thread that sees the flag true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= affected_rows;
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Delete_comment_likes> {
      @Override
      public Delete_comment_likes map(ResponseReader reader) {
        // Reads in the same index order as $responseFields; a null typename from the reader fails
        // in the constructor's checkNotNull rather than producing a half-built object.
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_comment_likes(__typename, affected_rows);
      }
    }
  }

  /**
   * Root of the response, holding the delete result, which may be null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_comment_likes", "delete_comment_likes", new UnmodifiableMapBuilder(1)
        .put("where", new UnmodifiableMapBuilder(1)
          .put("comment_id", new UnmodifiableMapBuilder(1)
          .put("_eq", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "commentID")
        .build())
        .build())
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * delete data from the table: "comment_likes"
     */
    final @Nullable DislikeCommentMutation.Delete_comment_likes delete_comment_likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_comment_likes delete_comment_likes) {
      this.delete_comment_likes = delete_comment_likes;
    }

    /**
     * delete data from the table: "comment_likes"
     */
    public @Nullable DislikeCommentMutation.Delete_comment_likes delete_comment_likes() {
      return this.delete_comment_likes;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when there is no result; otherwise the child's own marshaller writes the
          // nested object with its two fields.
          writer.writeObject($responseFields[0], delete_comment_likes != null ? delete_comment_likes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "delete_comment_likes=" + delete_comment_likes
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
        DislikeCommentMutation.Data that = (DislikeCommentMutation.Data) o;
        // Null-safe comparison: two Data objects whose results are both null are equal.
        return ((this.delete_comment_likes == null) ? (that.delete_comment_likes == null) : this.delete_comment_likes.equals(that.delete_comment_likes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // A null result contributes 0, so Data(null) hashes to 1 * 1000003 ^ 0 = 1000003.
        h$ ^= (delete_comment_likes == null) ? 0 : delete_comment_likes.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DislikeCommentMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for each nested read it performs.
       */
      final DislikeCommentMutation.Delete_comment_likes.Mapper delete_comment_likesFieldMapper = new DislikeCommentMutation.Delete_comment_likes.Mapper();

      @Override
      public DislikeCommentMutation.Data map(ResponseReader reader) {
        // The inner reader only delegates to the cached child mapper, so the nested object is
        // built by Delete_comment_likes.Mapper against the reader positioned on that object.
        final @Nullable DislikeCommentMutation.Delete_comment_likes delete_comment_likes = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DislikeCommentMutation.Delete_comment_likes>() {
          @Override
          public DislikeCommentMutation.Delete_comment_likes read(ResponseReader reader) {
            return delete_comment_likesFieldMapper.map(reader);
          }
        });
        return new DislikeCommentMutation.Data(delete_comment_likes);
      }
    }
  }

  /**
   * Mutable route to the constructor: commentID may be set several times, the last value wins, and
   * build() refuses while it is still null.
   */
  public static final class Builder {
    private Object commentID;

    Builder() {
    }

    public DislikeCommentMutation.Builder commentID(@NotNull Object commentID) {
      this.commentID = commentID;
      return this;
    }

    public DislikeCommentMutation build() {
      // A missing id fails here with the same message the constructor uses, before any mutation
      // object is created.
      Utils.checkNotNull(commentID, "commentID == null");
      return new DislikeCommentMutation(commentID);
    }
  }
}
