/*
 * Defines one GraphQL mutation that inserts a reply comment tied to a report and a parent comment,
 * and turns the server's answer into typed objects. A caller builds the operation through the
 * constructor or Builder, which put the three required inputs into Variables. The Apollo client
 * then calls composeRequestBody, which combines queryDocument with the output of
 * Variables.marshaller. On reply, parse hands the bytes to SimpleOperationResponseParser, which
 * calls responseFieldMapper. Data.Mapper reads the insert_comments_one object and passes its
 * fields to Insert_comments_one.Mapper.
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

public final class AddCommentReplyMutation implements Mutation<AddCommentReplyMutation.Data, AddCommentReplyMutation.Data, AddCommentReplyMutation.Variables> {
  /**
   * Returned as is by operationId; it is a literal, not derived from QUERY_DOCUMENT at run time,
   * so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "bdc772c97e65820ee4076ae80556554f52126a8a6bba3291cfac1345a65d17ba";

  /**
   * Minified once when the class loads. All three variables are declared non-null (String!,
   * uuid!), which matches the null checks in the constructor and Builder. The selection asks for
   * exactly the two fields that Insert_comments_one reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddCommentReply($commentText: String!, $reportID: uuid!, $parentID: uuid!) {\n"
        + "  insert_comments_one(object: {comment_text: $commentText, parent_id: $parentID, report_id: $reportID}) {\n"
        + "    __typename\n"
        + "    comment_id\n"
        + "  }\n"
        + "}");

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddCommentReply";
    }
  };

  private final AddCommentReplyMutation.Variables variables;

  /**
   * Rejects any null argument before Variables is built. The ids are typed Object because the UUID
   * scalar adapter decides their encoding at marshal time.
   */
  public AddCommentReplyMutation(String commentText, Object reportID,
      Object parentID) {
    Utils.checkNotNull(commentText, "commentText == null");
    Utils.checkNotNull(reportID, "reportID == null");
    Utils.checkNotNull(parentID, "parentID == null");
    variables = new AddCommentReplyMutation.Variables(commentText, reportID, parentID);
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
  public AddCommentReplyMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddCommentReplyMutation.Data> responseFieldMapper() {
    return new AddCommentReplyMutation.Data.Mapper();
  }

  @Override
  public AddCommentReplyMutation.Data wrapData(AddCommentReplyMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddCommentReplyMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddCommentReplyMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload does the parsing. The
    // one-argument overloads below pass ScalarTypeAdapters.DEFAULT, so any adapter the caller
    // registered for uuid is not used on those paths.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddCommentReplyMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddCommentReplyMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Per the Apollo composer's parameters, false turns off automatic query persistence and true
    // puts the full query document into the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean b, boolean b1,
  ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, b, b1, scalarTypeAdapters);
  }

  public static final class Variables extends Operation.Variables {
    private final String commentText;

    private final Object reportID;

    private final Object parentID;

    /**
     * Keyed by the GraphQL variable names. LinkedHashMap keeps insertion order, so valueMap yields
     * commentText, reportID and parentID in that order. The map is transient and is not part of
     * the serialized state.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String commentText, Object reportID, Object parentID) {
      this.commentText = commentText;
      this.reportID = reportID;
      this.parentID = parentID;
      this.valueMap.put("commentText", commentText);
      this.valueMap.put("reportID", reportID);
      this.valueMap.put("parentID", parentID);
    }

    public String commentText() {
      return commentText;
    }

    public Object reportID() {
      return reportID;
    }

    public Object parentID() {
      return parentID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change the variables that are sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("commentText", commentText);
          // The ids go through writeCustom with CustomType.UUID, so the scalar adapter in effect
          // at compose time turns each Object into its wire form.
          writer.writeCustom("reportID", CustomType.UUID, reportID);
          writer.writeCustom("parentID", CustomType.UUID, parentID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Its arguments map mirrors the query's object argument, with each entry naming the variable
     * that fills it. The true flag marks the field as optional, so insert_comments_one may be
     * null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_comments_one", "insert_comments_one", new UnmodifiableMapBuilder<String, Object>(1)
        .put("object", new UnmodifiableMapBuilder<>(3)
        .put("comment_text", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "commentText")
          .build())
        .put("parent_id", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "parentID")
          .build())
        .put("report_id", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "reportID")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AddCommentReplyMutation.Insert_comments_one insert_comments_one;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept apart from $hashCode because 0 is a possible hash and cannot mark "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(AddCommentReplyMutation.Insert_comments_one insert_comments_one) {
      this.insert_comments_one = insert_comments_one;
    }

    public AddCommentReplyMutation.Insert_comments_one insert_comments_one() {
      return this.insert_comments_one;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], insert_comments_one != null ? insert_comments_one.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused; the cached text stays valid because every field is
      // final.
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
      if (o instanceof AddCommentReplyMutation.Data) {
        AddCommentReplyMutation.Data that = (AddCommentReplyMutation.Data) o;
        return ((this.insert_comments_one == null) ? (that.insert_comments_one == null) : this.insert_comments_one.equals(that.insert_comments_one));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: when insert_comments_one is null, h = 1 * 1000003 = 1000003, then 1000003
      // ^ 0, so the hash is 1000003. Otherwise the child's hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (insert_comments_one == null) ? 0 : insert_comments_one.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddCommentReplyMutation.Data> {
      /**
       * Created once with this Mapper and reused by every map call.
       */
      final AddCommentReplyMutation.Insert_comments_one.Mapper insert_comments_oneFieldMapper = new AddCommentReplyMutation.Insert_comments_one.Mapper();

      @Override
      public AddCommentReplyMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader sends the nested reader to the shared child mapper, so
        // Insert_comments_one.Mapper reads the inner fields.
        final AddCommentReplyMutation.Insert_comments_one insert_comments_one = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddCommentReplyMutation.Insert_comments_one>() {
          @Override
          public AddCommentReplyMutation.Insert_comments_one read(ResponseReader reader) {
            return insert_comments_oneFieldMapper.map(reader);
          }
        });
        return new AddCommentReplyMutation.Data(insert_comments_one);
      }
    }
  }

  public static class Insert_comments_one {
    /**
     * Both fields are declared non-optional, and comment_id is read and written through the UUID
     * custom type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object comment_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Insert_comments_one(String __typename, Object comment_id) {
      // A response that lacks either value fails here, because Utils.checkNotNull throws instead
      // of storing null. equals and hashCode below depend on both fields being non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment_id = Utils.checkNotNull(comment_id, "comment_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object comment_id() {
      return this.comment_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is what
          // forCustomType built at index 1.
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
      if (o instanceof AddCommentReplyMutation.Insert_comments_one) {
        AddCommentReplyMutation.Insert_comments_one that = (AddCommentReplyMutation.Insert_comments_one) o;
        return this.__typename.equals(that.__typename)
         && this.comment_id.equals(that.comment_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: h = 1000003 ^ __typename.hashCode(), then h * 1000003 (int overflow
        // wraps), then XOR with comment_id.hashCode(). Swapping the two fields would give a
        // different hash.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= comment_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddCommentReplyMutation.Insert_comments_one> {
      @Override
      public AddCommentReplyMutation.Insert_comments_one map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The values go straight to the constructor, so a missing field ends in its null check.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new AddCommentReplyMutation.Insert_comments_one(__typename, comment_id);
      }
    }
  }

  /**
   * Setters return this so calls can be chained. Nothing is checked until build, so setters may
   * run in any order or be repeated, and the last value wins.
   */
  public static final class Builder {
    private String commentText;

    private Object reportID;

    private Object parentID;

    Builder() {
    }

    public Builder commentText(String commentText) {
      this.commentText = commentText;
      return this;
    }

    public Builder reportID(Object reportID) {
      this.reportID = reportID;
      return this;
    }

    public Builder parentID(Object parentID) {
      this.parentID = parentID;
      return this;
    }

    public AddCommentReplyMutation build() {
      // Fails with the specific variable name before the constructor repeats the same checks.
      Utils.checkNotNull(commentText, "commentText == null");
      Utils.checkNotNull(reportID, "reportID == null");
      Utils.checkNotNull(parentID, "parentID == null");
      return new AddCommentReplyMutation(commentText, reportID, parentID);
    }
  }
}
