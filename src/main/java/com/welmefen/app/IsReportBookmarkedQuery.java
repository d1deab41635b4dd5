/*
 * Describes one GraphQL query to the Apollo client: find the bookmarks whose bookmarked_report_id
 * equals a given report UUID. The client takes the document, operation id and Variables from this
 * object to build the request body. It then hands the reply to parse, which walks Data.Mapper and
 * Bookmarked_report.Mapper to turn the JSON into immutable Data holding a list of bookmark ids.
 * The field tables in $responseFields are shared by reading and writing, so mappers and
 * marshallers rely on their index order.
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
 * Query that gets the bookmarks pointing at the given report
 */
@SuppressWarnings("all")
public final class IsReportBookmarkedQuery implements Query<IsReportBookmarkedQuery.Data, IsReportBookmarkedQuery.Data, IsReportBookmarkedQuery.Variables> {
  /**
   * Identifier returned by operationId, which the request body can carry when autoPersistQueries
   * is requested.
   */
  public static final String OPERATION_ID = "9431f3379d48998642ba9fac585a9a2d9584a250758fcf827652da27d999f6a3";

  /**
   * Minified once at class load; the variable name $report_id here must match the key that
   * Variables puts in its value map.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query IsReportBookmarked($report_id: uuid!) {\n"
        + "  bookmarked_reports(where: {bookmarked_report_id: {_eq: $report_id}}) {\n"
        + "    __typename\n"
        + "    bookmark_id\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "IsReportBookmarked";
    }
  };

  private final IsReportBookmarkedQuery.Variables variables;

  /**
   * Rejects a null id immediately, so every constructed query has a report_id for Variables to
   * send.
   */
  public IsReportBookmarkedQuery(Object report_id) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(report_id, "report_id == null");
    variables = new IsReportBookmarkedQuery.Variables(report_id);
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
  public IsReportBookmarkedQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<IsReportBookmarkedQuery.Data> responseFieldMapper() {
    return new IsReportBookmarkedQuery.Data.Mapper();
  }

  @Override
  public IsReportBookmarkedQuery.Data wrapData(IsReportBookmarkedQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @SuppressWarnings("CodeBlock2Expr")
  @Override
  public Response<IsReportBookmarkedQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: ByteString input is first copied into a Buffer, and
    // overloads without adapters pass ScalarTypeAdapters.DEFAULT, which decides how the UUID
    // custom scalar is read.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<IsReportBookmarkedQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<IsReportBookmarkedQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<IsReportBookmarkedQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The default body carries no persisted-query data and includes the full query document.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Data wrapper for bookmarked_reports query
   */
  public static class Data implements Operation.Data {
    /**
     * The where argument is stored as nested maps, in which {kind: Variable, variableName:
     * report_id} stands for the $report_id reference; the false flag marks the list as
     * non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("bookmarked_reports", "bookmarked_reports", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("bookmarked_report_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "report_id")
        .build())
        .build())
        .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Bookmarked_report> bookmarked_reports;

    /**
     * Lazily cached toString and hashCode; the data fields are final, so cached values stay valid,
     * and a race between threads at worst computes them twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Bookmarked_report> bookmarked_reports) {
      // A null list throws here, so a reply without bookmarked_reports cannot produce Data.
      this.bookmarked_reports = com.apollographql.apollo.api.internal.Utils.checkNotNull(bookmarked_reports, "bookmarked_reports == null");
    }

    /**
     * Bookmarks of the given report. Could be 0, 1, or many
     */
    public List<Bookmarked_report> bookmarked_reports() {
      return this.bookmarked_reports;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The loop walks the bookmarked_reports field and writes each element through that
          // element's own marshaller.
          writer.writeList($responseFields[0], bookmarked_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Bookmarked_report $item : bookmarked_reports) {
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
          + "bookmarked_reports=" + bookmarked_reports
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
        return this.bookmarked_reports.equals(that.bookmarked_reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Start at 1, multiply by 1000003, xor in the list's hash; with an empty list, whose hash
        // is 1, the result is 1000003 ^ 1 = 1000002.
        int h = 1;
        h *= 1000003;
        h ^= bookmarked_reports.hashCode();
        // The hash is stored before the flag is set, so a thread that sees $hashCodeMemoized true
        // also sees the finished value, both fields being volatile.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One element mapper is created per Data.Mapper and reused for every list item.
       */
      final Bookmarked_report.Mapper bookmarked_reportFieldMapper = new Bookmarked_report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the array described by $responseFields[0]; each element is read as a nested object
        // and converted by the reused element mapper.
        final List<Bookmarked_report> bookmarked_reports = reader.readList($responseFields[0], new ResponseReader.ListReader<Bookmarked_report>() {
          @Override
          public Bookmarked_report read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Bookmarked_report>() {
              @Override
              public Bookmarked_report read(ResponseReader reader) {
                return bookmarked_reportFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(bookmarked_reports);
      }
    }
  }

  /**
   * Bookmark object that contains the ID of the bookmark
   */
  public static class Bookmarked_report {
    /**
     * Index 0 is the typename and index 1 the bookmark UUID; marshaller and Mapper address them by
     * these indexes, so reordering breaks both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Held as Object because the UUID scalar becomes whatever type the adapter registered for
     * CustomType.UUID produces.
     */
    final Object bookmark_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values must be non-null, matching the non-optional flags in $responseFields.
     */
    public Bookmarked_report(String __typename, Object bookmark_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.bookmark_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(bookmark_id, "bookmark_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object bookmark_id() {
      return this.bookmark_id;
    }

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
        $toString = "Bookmarked_report{"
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
      if (o instanceof Bookmarked_report) {
        Bookmarked_report that = (Bookmarked_report) o;
        // Equality compares both fields, so two bookmarks with the same id but different typename
        // strings are unequal.
        return this.__typename.equals(that.__typename)
         && this.bookmark_id.equals(that.bookmark_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With typename hash t and id hash b the result is ((1 * 1000003) ^ t) * 1000003 ^ b, with
        // int overflow wrapping silently.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bookmark_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Bookmarked_report> {
      @Override
      public Bookmarked_report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast is needed because readCustomType takes a CustomTypeField, which forCustomType
        // created at index 1.
        final Object bookmark_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Bookmarked_report(__typename, bookmark_id);
      }
    }
  }

  public static final class Builder {
    private Object report_id;

    Builder() {
    }

    public Builder report_id(Object report_id) {
      this.report_id = report_id;
      return this;
    }

    /**
     * Checks before constructing, so a missing report_id fails in build; the constructor repeats
     * the same check.
     */
    public IsReportBookmarkedQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(report_id, "report_id == null");
      return new IsReportBookmarkedQuery(report_id);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object report_id;

    /**
     * Insertion-ordered map keyed by the GraphQL variable name; transient, so Java serialization
     * leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Object report_id) {
      this.report_id = report_id;
      this.valueMap.put("report_id", report_id);
    }

    /**
     * Id of the spot/report being looked up
     */
    public Object report_id() {
      return this.report_id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot alter the variables sent with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as the UUID custom type, so the registered scalar adapter serializes the id to
          // match the uuid! variable type.
          writer.writeCustom("report_id", CustomType.UUID, report_id);
        }
      };
    }
  }
}
