/*
 * Defines the AddComment GraphQL mutation, which inserts one comments row from a comment text and
 * a report id and gets back that row's __typename and comment_id. Callers build it through the
 * constructor or the Builder, and both reject null. The values are kept in Variables, whose
 * marshaller writes them into the body that composeRequestBody puts together with the document. A
 * response goes through parse to Data.Mapper, which hands the insert_comments_one object to
 * Insert_comments_one.Mapper. Data and Insert_comments_one are immutable, so each computes its
 * toString and hashCode once and caches the result.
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
public final class AddCommentMutation implements Mutation<AddCommentMutation.Data, AddCommentMutation.Data, AddCommentMutation.Variables> {
  public static final String OPERATION_ID = "380c9213c31c7088dd8f35e32c370bc601951c85b7e312eaa0894a57707533f8";

  /**
   * The names $commentText and $reportID must match the keys that Variables puts in valueMap and
   * writes in its marshaller, and the variableName entries in Data.$responseFields; minify runs
   * once, when the class loads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddComment($commentText: String!, $reportID: uuid!) {\n"
        + "  insert_comments_one(object: {comment_text: $commentText, report_id: $reportID}) {\n"
        + "    __typename\n"
        + "    comment_id\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddComment";
    }
  };

  private final AddCommentMutation.Variables variables;

  /**
   * Both arguments are checked before Variables is built, so a null fails here with a message
   * naming the argument, not later while the request is written.
   */
  public AddCommentMutation(@NotNull String commentText, @NotNull Object reportID) {
    Utils.checkNotNull(commentText, "commentText == null");
    Utils.checkNotNull(reportID, "reportID == null");
    variables = new AddCommentMutation.Variables(commentText, reportID);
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
  public AddCommentMutation.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh Data.Mapper, which keeps only its nested field mapper and no state
   * from the response.
   */
  @Override
  public ResponseFieldMapper<AddCommentMutation.Data> responseFieldMapper() {
    return new AddCommentMutation.Data.Mapper();
  }

  /**
   * Data is both the parsed type and the wrapped type, so the same object comes back unchanged.
   */
  @Override
  public AddCommentMutation.Data wrapData(AddCommentMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<AddCommentMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads all end up here; the adapters passed in decide how the UUID scalar
    // comment_id is read.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<AddCommentMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so the source overload does
    // the actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<AddCommentMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<AddCommentMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Behaves like the three-argument overload with autoPersistQueries false and withQueryDocument
    // true, so the body carries the full document text with the variables.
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
  public static AddCommentMutation.Builder builder() {
    return new AddCommentMutation.Builder();
  }

  /**
   * The setters store values without checking them; both values are checked only in build, so they
   * can be set in any order and later calls overwrite earlier ones.
   */
  public static final class Builder {
    private String commentText;

    private Object reportID;

    Builder() {
    }

    @NotNull
    public Builder commentText(@NotNull String commentText) {
      this.commentText = commentText;
      return this;
    }

    @NotNull
    public Builder reportID(@NotNull Object reportID) {
      this.reportID = reportID;
      return this;
    }

    /**
     * Throws if either setter was never called or was given null, so an incomplete Builder never
     * produces a mutation.
     */
    @NotNull
    public AddCommentMutation build() {
      Utils.checkNotNull(commentText, "commentText == null");
      Utils.checkNotNull(reportID, "reportID == null");
      return new AddCommentMutation(commentText, reportID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String commentText;

    private final Object reportID;

    /**
     * A LinkedHashMap keeps the order commentText then reportID as the constructor puts them;
     * transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String commentText, @NotNull Object reportID) {
      this.commentText = commentText;
      this.reportID = reportID;
      this.valueMap.put("commentText", commentText);
      this.valueMap.put("reportID", reportID);
    }

    @NotNull
    public String commentText() {
      return commentText;
    }

    @NotNull
    public Object reportID() {
      return reportID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can inspect the variables but can't change what the
      // request sends.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          writer.writeString("commentText", commentText);
          // reportID is a plain Object and is encoded by whatever adapter the ScalarTypeAdapters
          // in use supplies for CustomType.UUID, matching the uuid! type in the document.
          writer.writeCustom("reportID", CustomType.UUID, reportID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes insert_comments_one with its "object" argument, whose comment_text and report_id
     * point by name to the commentText and reportID variables; true marks the field optional,
     * which is why Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_comments_one", "insert_comments_one", new UnmodifiableMapBuilder<String, Object>(1)
        .put("object", new UnmodifiableMapBuilder<String, Object>(2)
          .put("comment_text", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "commentText")
          .build())
          .put("report_id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "reportID")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Insert_comments_one insert_comments_one;

    /**
     * volatile makes a string cached on one thread visible to the others; two threads may each
     * build it once, and both get the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value and can't stand for "not computed
     * yet".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Insert_comments_one insert_comments_one) {
      this.insert_comments_one = insert_comments_one;
    }

    public @Nullable Insert_comments_one insert_comments_one() {
      return this.insert_comments_one;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When insert_comments_one is null, a null object is written and its marshaller is never
          // called.
          writer.writeObject($responseFields[0], insert_comments_one != null ? insert_comments_one.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call only; insert_comments_one is final, so the cached text can't go
      // out of date.
      if ($toString == null) {
        $toString = "Data{"
          + "insert_comments_one=" + insert_comments_one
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
        // The comparison handles null: two Data objects that both hold a null insert_comments_one
        // are equal, and otherwise Insert_comments_one.equals decides.
        return ((this.insert_comments_one == null) ? (that.insert_comments_one == null) : this.insert_comments_one.equals(that.insert_comments_one));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With a null insert_comments_one, h = 1 * 1000003 = 1000003, and XOR with 0
      // leaves it at 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (insert_comments_one == null) ? 0 : insert_comments_one.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Insert_comments_one.Mapper insert_comments_oneFieldMapper = new Insert_comments_one.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // $responseFields[0] gives the reader the response key and marks the object optional; the
        // nested object is parsed by the reused insert_comments_oneFieldMapper.
        final Insert_comments_one insert_comments_one = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_comments_one>() {
          @Override
          public Insert_comments_one read(ResponseReader reader) {
            return insert_comments_oneFieldMapper.map(reader);
          }
        });
        return new Data(insert_comments_one);
      }
    }
  }

  public static class Insert_comments_one {
    /**
     * Both fields are required (false). The marshaller and the Mapper read them by index: 0 for
     * __typename, and 1 for comment_id, which is the UUID custom scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Typed as Object because comment_id is a custom scalar; its class is whatever the UUID
     * adapter produced, and equals and hashCode rely on that class.
     */
    final @NotNull Object comment_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Insert_comments_one(@NotNull String __typename, @NotNull Object comment_id) {
      // A null from the mapper throws here, so an object missing either field fails when it is
      // built rather than when it is later used.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built
          // that way by forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], comment_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Insert_comments_one{"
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
      if (o instanceof Insert_comments_one) {
        Insert_comments_one that = (Insert_comments_one) o;
        return this.__typename.equals(that.__typename)
         && this.comment_id.equals(that.comment_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fields in order, multiplying by 1000003 before each XOR, and int overflow simply
      // wraps: h = ((1000003 ^ __typename.hashCode()) * 1000003) ^ comment_id.hashCode().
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

    public static final class Mapper implements ResponseFieldMapper<Insert_comments_one> {
      @Override
      public Insert_comments_one map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads comment_id through the UUID adapter named by the field; index 1 must stay a
        // CustomTypeField or this cast fails.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Insert_comments_one(__typename, comment_id);
      }
    }
  }
}
