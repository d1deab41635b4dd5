/*
 * Defines the DeleteComment GraphQL mutation, which deletes the comments rows whose comment_id
 * equals one id and gets back __typename and affected_rows. The id comes in through the
 * constructor or the Builder, and both reject null. Variables writes it into the request body that
 * composeRequestBody assembles with the document. parse feeds the response to Data.Mapper, which
 * passes the delete_comments object on to Delete_comments.Mapper. The response types are immutable
 * and cache their toString and hashCode after the first call.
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

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class DeleteCommentMutation implements Mutation<DeleteCommentMutation.Data, DeleteCommentMutation.Data, DeleteCommentMutation.Variables> {
  public static final String OPERATION_ID = "fcd237958b4bf1b0ca47b498541312393fc2eb923ed6a8f30b11ae5627cb670a";

  /**
   * The name $commentID must match the key in Variables.valueMap, the name written by its
   * marshaller and the variableName inside Data.$responseFields; minify runs once, when the class
   * loads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteComment($commentID: uuid!) {\n"
        + "  delete_comments(where: {comment_id: {_eq: $commentID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteComment";
    }
  };

  private final DeleteCommentMutation.Variables variables;

  /**
   * The id is checked before Variables is built, so a null fails here with a message naming it,
   * not later while the request is written.
   */
  public DeleteCommentMutation(@NotNull Object commentID) {
    Utils.checkNotNull(commentID, "commentID == null");
    variables = new DeleteCommentMutation.Variables(commentID);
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
  public DeleteCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteCommentMutation.Data> responseFieldMapper() {
    // Each call returns a fresh Data.Mapper, which holds only its nested field mapper and no state
    // from the response.
    return new DeleteCommentMutation.Data.Mapper();
  }

  @Override
  public DeleteCommentMutation.Data wrapData(DeleteCommentMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so the same object comes back unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<DeleteCommentMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload arrives here; the adapters passed in matter only for custom
    // scalars, and this response selects none.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<DeleteCommentMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, a BufferedSource, so the source overload does the
    // actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<DeleteCommentMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<DeleteCommentMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Behaves like the three-argument overload with autoPersistQueries false and withQueryDocument
    // true, so the body carries the whole document text with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static DeleteCommentMutation.Builder builder() {
    return new DeleteCommentMutation.Builder();
  }

  /**
   * The setter stores the id without checking it, so a missing or null id is caught only when
   * build runs.
   */
  public static final class Builder {
    private Object commentID;

    Builder() {
    }

    @NotNull
    public Builder commentID(@NotNull Object commentID) {
      this.commentID = commentID;
      return this;
    }

    @NotNull
    public DeleteCommentMutation build() {
      // Throws if commentID was never set or was set to null, so the Builder never produces a
      // mutation without an id.
      Utils.checkNotNull(commentID, "commentID == null");
      return new DeleteCommentMutation(commentID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object commentID;

    /**
     * A LinkedHashMap keeps insertion order, and here it holds only commentID; transient leaves it
     * out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object commentID) {
      this.commentID = commentID;
      this.valueMap.put("commentID", commentID);
    }

    @NotNull
    public Object commentID() {
      return commentID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can inspect the variables but can't change what is
      // sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // commentID is a plain Object and is encoded by the adapter that the ScalarTypeAdapters
          // in use gives for CustomType.UUID, matching uuid! in the document.
          writer.writeCustom("commentID", CustomType.UUID, commentID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes delete_comments with a where argument that nests comment_id, then _eq, then a
     * reference to the commentID variable; true marks the field optional, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_comments", "delete_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("comment_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "commentID")
            .build())
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Delete_comments delete_comments;

    /**
     * volatile makes a string cached on one thread visible to other threads; two threads may each
     * build it once, and both build the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and can't mean "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_comments delete_comments) {
      this.delete_comments = delete_comments;
    }

    public @Nullable Delete_comments delete_comments() {
      return this.delete_comments;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When delete_comments is null, a null object is written and its marshaller is never
          // called.
          writer.writeObject($responseFields[0], delete_comments != null ? delete_comments.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call only; delete_comments is final and immutable, so the cached text
      // stays correct.
      if ($toString == null) {
        $toString = "Data{"
          + "delete_comments=" + delete_comments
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
        // The comparison handles null: two Data objects that both hold a null delete_comments are
        // equal, and otherwise Delete_comments.equals decides.
        return ((this.delete_comments == null) ? (that.delete_comments == null) : this.delete_comments.equals(that.delete_comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With a null delete_comments, h = 1 * 1000003 = 1000003, and XOR with 0
      // leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (delete_comments == null) ? 0 : delete_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Delete_comments.Mapper delete_commentsFieldMapper = new Delete_comments.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // $responseFields[0] gives the reader the response key and marks the object optional; the
        // nested object is parsed by the reused delete_commentsFieldMapper.
        final Delete_comments delete_comments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Delete_comments>() {
          @Override
          public Delete_comments read(ResponseReader reader) {
            return delete_commentsFieldMapper.map(reader);
          }
        });
        return new Data(delete_comments);
      }
    }
  }

  public static class Delete_comments {
    /**
     * Both fields are required (false). The marshaller and the Mapper use them by index: 0 is
     * __typename, and 1 is the row count, read as a plain int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The number of rows the where clause matched and deleted; it is a primitive, so it can never
     * be null.
     */
    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_comments(@NotNull String __typename, int affected_rows) {
      // Only __typename needs a null check, because the int count always has a value.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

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
        $toString = "Delete_comments{"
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
      if (o instanceof Delete_comments) {
        Delete_comments that = (Delete_comments) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies by 1000003 before each XOR, and int overflow wraps. affected_rows is XORed in
      // directly, so a count of 0 leaves (1000003 ^ __typename.hashCode()) * 1000003 as the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Delete_comments> {
      @Override
      public Delete_comments map(ResponseReader reader) {
        // The fields are read by the same indexes the marshaller writes, so reordering
        // $responseFields changes both reading and writing.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_comments(__typename, affected_rows);
      }
    }
  }
}
