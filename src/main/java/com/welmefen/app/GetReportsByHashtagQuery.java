/*
 * Describes one paged GraphQL query that fetches up to ten reports carrying a matching hashtag,
 * newest first. Each report comes with its author, images, place, hashtags, like and comment
 * counts, and any likes by one given user. A caller builds the query from a user id, an offset and
 * a hashtag pattern; Variables holds those values and writes them into the request body that
 * OperationRequestBodyComposer assembles. On the way back, parse passes the response to
 * SimpleOperationResponseParser, which drives Data.Mapper, and each nested Mapper reads its fields
 * in the order of its own $responseFields array to build a value object with final fields. Every
 * value class can write itself back out through marshaller() using that same array and order, and
 * it caches its toString and hashCode after first use.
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

/**
 * The outer class is the operation object for the library's Query contract: it carries the fixed
 * document text, the per-call Variables and a factory for the response mapper. It keeps no other
 * state, so one instance can be executed repeatedly with the same variables. Because Variables is
 * final and has no setter, asking for another page or another hashtag means building a new
 * instance.
 */
@SuppressWarnings("all")
public final class GetReportsByHashtagQuery implements Query<GetReportsByHashtagQuery.Data, GetReportsByHashtagQuery.Data, GetReportsByHashtagQuery.Variables> {
  /**
   * Returned unchanged by operationId(). It is a fixed literal and is not recomputed from
   * QUERY_DOCUMENT, so editing the document text leaves this value as it is.
   */
  public static final String OPERATION_ID = "670dde7d618011d853fe778f6444b7857ec694eab2ac96b03934e6e37cdd38ed";
  
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReportsByHashtag($userID: uuid!, $offset: Int!, $hashtag: String!) @cached(ttl: 20) {\n"
        + "  view_reports(limit: 10, offset: $offset, order_by: [{created_on: desc}], where: {reportHashtags: {hashtag: {tag_name: {_ilike: $hashtag}}}}) {\n"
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
  
  /**
   * Carries the same name that follows the query keyword in QUERY_DOCUMENT; name() returns this
   * single shared instance each time.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportsByHashtag";
    }
  };
  
  /**
   * Set once in the constructor and never replaced, so the variables of a query object cannot
   * change after it is built.
   */
  private final GetReportsByHashtagQuery.Variables variables;
  
  /**
   * Rejects a null userID or hashtag before Variables is created, so Variables never holds null
   * for either. Offset is a primitive and any int is accepted here, including negative values; it
   * is passed on without a range check.
   */
  public GetReportsByHashtagQuery(Object userID, int offset, String hashtag) {
    Utils.checkNotNull(userID, "userID == null");
    Utils.checkNotNull(hashtag, "hashtag == null");
    variables = new GetReportsByHashtagQuery.Variables(userID, offset, hashtag);
  }
  
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }
  
  /**
   * Returns the same Variables instance on every call, so the body composer and anyone reading
   * valueMap() see identical values.
   */
  @Override
  public GetReportsByHashtagQuery.Variables variables() {
    return variables;
  }
  
  /**
   * Returns a new Data.Mapper on each call. That mapper creates one View_report.Mapper, which is
   * then reused for every row in the list.
   */
  @Override
  public ResponseFieldMapper<GetReportsByHashtagQuery.Data> responseFieldMapper() {
    return new GetReportsByHashtagQuery.Data.Mapper();
  }
  
  /**
   * Builder path for callers who set the variables one at a time; nothing is checked until
   * build().
   */
  public static GetReportsByHashtagQuery.Builder builder() {
    return new GetReportsByHashtagQuery.Builder();
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  /**
   * All other parse overloads end here. The library parser reads the JSON response from source and
   * uses responseFieldMapper() to turn the data section into Data, decoding custom scalars through
   * the given scalarTypeAdapters.
   */
  @Override
  public Response<GetReportsByHashtagQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  @Override
  public Response<GetReportsByHashtagQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in a new okio Buffer so they can be read as a BufferedSource, then calls the
    // two-argument overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }
  
  @Override
  public Response<GetReportsByHashtagQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so the UUID, timestamptz, JSON, geography and other custom
    // fields are decoded with the default adapter set rather than any adapters the caller
    // registered.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public Response<GetReportsByHashtagQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true mean autoPersistQueries off and withQueryDocument on, so this body
    // always carries the full document text along with the variables. Only the adapters used for
    // custom variables such as userID differ from the no-argument overload.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }
  
  @Override
  public ByteString composeRequestBody() {
    // Same as the overload above, except that userID is written by the default adapter for
    // CustomType.UUID.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags, for example (true, false, adapters) to request an
    // auto-persisted body without the document text; the composer decides the exact layout.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }
  
  @Override
  public String operationId() {
    return OPERATION_ID;
  }
  
  @Override
  public GetReportsByHashtagQuery.Data wrapData(GetReportsByHashtagQuery.Data data) {
    // Data is both the raw and the wrapped result type here, since the first two type parameters
    // of Query are the same, so no conversion takes place.
    return data;
  }
  
  /**
   * Holds the three request variables twice: as typed fields for the getters and the marshaller,
   * and as a name-to-value map for valueMap(). The constructor fills both, and neither changes
   * after that.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists userID, offset and hashtag in that
     * order. Marking it transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    /**
     * Typed as Object because it is a custom scalar; its concrete class is whatever the caller
     * passed, and it is written through the adapter for CustomType.UUID.
     */
    private final Object userID;
    
    private final int offset;
    
    private final String hashtag;
    
    /**
     * Package-private, so only the query's constructor creates Variables, and it does so after the
     * null checks. Offset is autoboxed to an Integer when it is put into the map.
     */
    Variables(Object userID, int offset, String hashtag) {
      this.userID = userID;
      this.offset = offset;
      this.hashtag = hashtag;
      this.valueMap.put("userID", userID);
      this.valueMap.put("offset", offset);
      this.valueMap.put("hashtag", hashtag);
    }
    
    public Object userID() {
      return userID;
    }
    
    public int offset() {
      return offset;
    }
    
    public String hashtag() {
      return hashtag;
    }
    
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map rather than a copy, so callers cannot add,
      // remove or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }
    
    @Override
    public InputFieldMarshaller marshaller() {
      // Builds a new marshaller on each call, which writes the three variables in declaration
      // order. userID goes through writeCustom with CustomType.UUID, so the configured adapter
      // decides its JSON form; offset and hashtag use the plain int and string writers.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("userID", CustomType.UUID, userID);
          writer.writeInt("offset", offset);
          writer.writeString("hashtag", hashtag);
        }
      };
    }
  }
  
  /**
   * A mutable holder that checks nothing until build(). Offset starts at 0, the Java default for
   * an int, so a builder that never calls offset(...) requests the first page. Each setter returns
   * this so calls can be chained.
   */
  public static final class Builder {
    private Object userID;
    
    private int offset;
    
    private String hashtag;
    
    Builder() {
    }
    
    public GetReportsByHashtagQuery.Builder userID(Object userID) {
      this.userID = userID;
      return this;
    }
    
    public GetReportsByHashtagQuery.Builder offset(int offset) {
      this.offset = offset;
      return this;
    }
    
    public GetReportsByHashtagQuery.Builder hashtag(String hashtag) {
      this.hashtag = hashtag;
      return this;
    }
    
    /**
     * A missing userID or hashtag fails here with a named message before the constructor runs, and
     * the constructor then checks both again. For example,
     * builder().userID(id).hashtag("x").build() yields a query with offset 0.
     */
    public GetReportsByHashtagQuery build() {
      Utils.checkNotNull(userID, "userID == null");
      Utils.checkNotNull(hashtag, "hashtag == null");
      return new GetReportsByHashtagQuery(userID, offset, hashtag);
    }
  }
  
  /**
   * Root of the response: a single view_reports list whose items are mapped to View_report. The
   * constructor rejects a null list, so a response with that field null fails when Data is built.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor per selected field, in the order that marshal and map use. The arguments map
     * mirrors the document: literal values such as limit 10 and order_by, which is held as the
     * text "[{created_on=desc}]", sit next to variable references. Each variable reference is a
     * two-entry map with kind "Variable" and the variableName to substitute. The false before the
     * conditions list marks the field as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder<String, Object>(4)
        .put("limit", 10)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("order_by", "[{created_on=desc}]")
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("reportHashtags", new UnmodifiableMapBuilder<String, Object>(1)
            .put("hashtag", new UnmodifiableMapBuilder<String, Object>(1)
              .put("tag_name", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_ilike", new UnmodifiableMapBuilder<String, Object>(2)
                  .put("kind", "Variable")
                  .put("variableName", "hashtag")
                .build())
              .build())
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };
    
    /**
     * The list reference is final, but its contents are whatever list the reader produced during
     * mapping.
     */
    final List<View_report> view_reports;
    
    /**
     * Caches for toString and hashCode. They are volatile so a value written by one thread is
     * visible to others. If two threads race, both compute the same value from the same final
     * fields, which only repeats the work.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Data(List<View_report> view_reports) {
      this.view_reports = Utils.checkNotNull(view_reports, "view_reports == null");
    }
    
    public List<View_report> view_reports() {
      return this.view_reports;
    }
    
    /**
     * The reverse of Mapper.map: writes the object out through a ResponseWriter, and each list
     * item delegates to its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is unchecked because the writer hands back the list given to writeList as
              // a raw List; it holds because that list is always view_reports.
              for (View_report $item : (List<View_report>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }
    
    @Override
    public String toString() {
      // Built on first call and reused. The string includes each row's toString, which is cached
      // in the same way, so later calls do no concatenation.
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
      // Compares only view_reports. List.equals checks the size and then each pair of View_report
      // objects in order.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // The order of the two writes matters for visibility: $hashCode is written before the
      // volatile $hashCodeMemoized flag, so a thread that reads the flag as true also sees the
      // stored hash. Writing the flag first could let another thread return 0.
      if (!$hashCodeMemoized) {
        // Uses the same formula as every class here: start at 1, then for each field multiply by
        // 1000003 and XOR in that field's hash. With the single list field whose hash is L, the
        // result is 1000003 ^ L.
        int h = 1;
        h *= 1000003;
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    @SuppressWarnings("unchecked")
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single child mapper per Data.Mapper, reused for every row instead of being created per
       * item.
       */
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();
      
      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per array element; each element is read as an object
        // and handed to the shared View_report.Mapper. An offset past the last matching report
        // gives an empty array and therefore a Data with no rows.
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
  
  /**
   * One report row. Six fields are required and null-checked in the constructor: __typename,
   * comments_aggregate, reportImages, reportLikes, reportLikes_aggregate and reportHashtags. The
   * other eleven may be null and are compared and hashed null-safely.
   */
  public static class View_report {
    /**
     * Seventeen descriptors, indexed 0 to 16. marshal, map and the casts to CustomTypeField all
     * address them by index, so inserting or moving an entry means updating every index after it.
     * Entries 1, 3, 10, 15 and 16 are built with forCustomType, and a cast would fail if one of
     * those positions held a plain field. The reportLikes arguments refer to the userID variable,
     * while reportLikes_aggregate has none; comments_aggregate stores _is_null as the string
     * "true".
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("bookmarked", "bookmarked", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    /**
     * report_id, created_on, updated_on, self_flag and language are custom scalars held as Object;
     * their runtime class depends on the adapters passed to parse.
     */
    final Object report_id;
    
    final Comments_aggregate comments_aggregate;
    
    final Object created_on;
    
    final List<ReportImage> reportImages;
    
    final Boolean hide_point;
    
    final String report_intent;
    
    /**
     * Because of the userID filter in the query, this list holds only likes whose user_id equals
     * that variable, so a non-empty list means that user liked the report. The total number of
     * likes is in reportLikes_aggregate, which has no filter.
     */
    final List<ReportLike> reportLikes;
    
    final ReportLikes_aggregate reportLikes_aggregate;
    
    final String report_text;
    
    final Object updated_on;
    
    final User user;
    
    final Point point;
    
    final List<ReportHashtag> reportHashtags;
    
    final Bookmarked bookmarked;
    
    final Object self_flag;
    
    final Object language;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    /**
     * Utils.checkNotNull returns its argument, so each required field is validated and assigned in
     * one step. A null in any of them fails here with the field name in the message.
     */
    public View_report(String __typename, Object report_id,
        Comments_aggregate comments_aggregate, Object created_on,
        List<ReportImage> reportImages, Boolean hide_point, String report_intent,
        List<ReportLike> reportLikes, ReportLikes_aggregate reportLikes_aggregate,
        String report_text, Object updated_on, User user, Point point,
        List<ReportHashtag> reportHashtags, Bookmarked bookmarked, Object self_flag,
        Object language) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = Utils.checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.bookmarked = bookmarked;
      this.self_flag = self_flag;
      this.language = language;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Object report_id() {
      return this.report_id;
    }
    
    public Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }
    
    public Object created_on() {
      return this.created_on;
    }
    
    public List<ReportImage> reportImages() {
      return this.reportImages;
    }
    
    public Boolean hide_point() {
      return this.hide_point;
    }
    
    public String report_intent() {
      return this.report_intent;
    }
    
    public List<ReportLike> reportLikes() {
      return this.reportLikes;
    }
    
    public ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }
    
    public String report_text() {
      return this.report_text;
    }
    
    public Object updated_on() {
      return this.updated_on;
    }
    
    public User user() {
      return this.user;
    }
    
    public Point point() {
      return this.point;
    }
    
    public List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }
    
    public Bookmarked bookmarked() {
      return this.bookmarked;
    }
    
    public Object self_flag() {
      return this.self_flag;
    }
    
    public Object language() {
      return this.language;
    }
    
    /**
     * Writes all seventeen fields in $responseFields order. Required nested objects call
     * marshaller() directly, while the optional ones (user, point, bookmarked) pass null when
     * absent, so a missing author is written as a null field instead of throwing.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom takes a CustomTypeField, and the cast holds only because index 1 was built
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportImage $item : (List<ReportImage>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeList($responseFields[7], reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportLike $item : (List<ReportLike>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updated_on);
          // user may be null because its descriptor is optional, so the guard avoids calling
          // marshaller() on null.
          writer.writeObject($responseFields[11], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[12], point != null ? point.marshaller() : null);
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportHashtag $item : (List<ReportHashtag>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], bookmarked != null ? bookmarked.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], self_flag);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], language);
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
        // Required fields are compared directly with equals, which cannot throw here because the
        // constructor rejected null. Nullable fields use the ternary, so two nulls count as equal
        // and a null never equals a non-null value.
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
      if (!$hashCodeMemoized) {
        // Mixes the fields in the same order that equals compares them, and each null field
        // contributes 0. Over seventeen rounds the int multiplication overflows and wraps, which
        // does not matter; only agreement with equals is needed.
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
     * Holds one mapper per nested object type, created along with this mapper and reused for every
     * report row it reads.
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
      
      /**
       * Reads the fields strictly in $responseFields order and calls the constructor only after
       * all of them are read, so a missing required field surfaces as a constructor failure at the
       * end. Nested objects and lists go through the child mappers above, and an optional object
       * whose JSON value is null comes back as null.
       */
      @Override
      public View_report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType uses the adapter registered for the field's CustomType, here UUID, so the
        // class of report_id depends on the adapters given to parse.
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each image element is read as an object and mapped by the shared ReportImage.Mapper; the
        // list keeps the order of the response array.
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
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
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
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
        // The argument order must match the constructor's parameter list exactly. Several
        // neighbouring parameters share a type (Object or String), so a swap would still compile
        // and would put values in the wrong fields.
        return new View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked, self_flag, language);
      }
    }
  }
  
  /**
   * A report image: both the type name and image_url are required and are rejected if null. The
   * URL is kept exactly as the string received.
   */
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final String image_url;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public ReportImage(String __typename, String image_url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
    }
    
    public String __typename() {
      return this.__typename;
    }
    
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
      // Example: with a __typename hash of T and an image_url hash of U, the result is ((1000003 ^
      // T) * 1000003) ^ U, computed in wrapping int arithmetic.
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
    
    /**
     * Holds no state, so one instance can map any number of images.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        return new ReportImage(__typename, image_url);
      }
    }
  }
  
  /**
   * Wraps the count of comments whose parent_id is null, as selected by the query's where
   * argument. The aggregate object is optional, so callers must handle a null aggregate before
   * reading count().
   */
  public static class Comments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Aggregate aggregate;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Comments_aggregate(String __typename, Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Aggregate aggregate() {
      return this.aggregate;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null field instead of its marshaller being called.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }
    
    @Override
    public String toString() {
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
       * One Aggregate.Mapper is kept and reused each time this wrapper is mapped.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();
      
      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
  
  /**
   * Count holder inside comments_aggregate. count is a required primitive int, so an aggregate
   * that is present always carries a number.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    /**
     * Stored as a primitive int, so equals compares it with == and hashCode XORs the value in
     * directly.
     */
    final int count;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Aggregate(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }
    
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
        // Example: a __typename hash of T and a count of 5 give ((1000003 ^ T) * 1000003) ^ 5. An
        // int's own value serves as its hash, which matches Integer.hashCode.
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
        // The count descriptor is non-optional; the value from readInt is unboxed into the int
        // local.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
  
  /**
   * Like-count wrapper with the same shape as Comments_aggregate, but it holds an Aggregate1. Its
   * field has no filter arguments, so its count covers all likes on the report, unlike the
   * reportLikes list.
   */
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    /**
     * May be null, as its descriptor is optional; check it before calling count().
     */
    final Aggregate1 aggregate;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public ReportLikes_aggregate(String __typename, Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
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
  
  /**
   * Same shape and rules as Aggregate but a separate type, used for the likes aggregate. An
   * Aggregate and an Aggregate1 never compare equal, because equals checks instanceof Aggregate1.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final int count;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Aggregate1(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }
    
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
  
  /**
   * One like row. The query restricts these rows to the userID variable, and user_id is required
   * and null-checked.
   */
  public static class ReportLike {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Object user_id;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public ReportLike(String __typename, Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Each checkNotNull returns its value, so validation and assignment happen together.
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Object user_id() {
      return this.user_id;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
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
        // Read through the UUID adapter, the same custom type used when the userID variable is
        // written.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ReportLike(__typename, user_id);
      }
    }
  }
  
  /**
   * The report's author. Five of the six fields are required; only subscription_id may be null,
   * and equals and hashCode handle it null-safely.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final String user_name;
    
    final Object user_id;
    
    final String user_display;
    
    final String subscription_id;
    
    final String user_tag;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public User(String __typename, String user_name, Object user_id,
        String user_display, String subscription_id, String user_tag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public String user_name() {
      return this.user_name;
    }
    
    public Object user_id() {
      return this.user_id;
    }
    
    public String user_display() {
      return this.user_display;
    }
    
    public String subscription_id() {
      return this.subscription_id;
    }
    
    public String user_tag() {
      return this.user_tag;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          // writeString accepts a null subscription_id and writes it as a null field.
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
        // Reads the fields in descriptor order. A null user_name, user_id, user_display or
        // user_tag in the response makes the constructor throw after all six reads.
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }
  
  /**
   * A location attached to a report. fb_json and point_location are optional custom scalars
   * (CustomType.JSON and CustomType.GEOGRAPHY) held as Object; nothing here interprets them, so
   * their Java type comes from the adapters used at parse time.
   */
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Object fb_json;
    
    final Object point_location;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    /**
     * Only __typename is required; both custom values may be null.
     */
    public Point(String __typename, Object fb_json, Object point_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fb_json = fb_json;
      this.point_location = point_location;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Object fb_json() {
      return this.fb_json;
    }
    
    public Object point_location() {
      return this.point_location;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each custom value goes back out through writeCustom with its descriptor's CustomType,
          // so a round trip depends on the same adapters that were used when parsing.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], point_location);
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
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Point(__typename, fb_json, point_location);
      }
    }
  }
  
  /**
   * Links a report to one of its hashtags; the nested hashtag object is required and checked in
   * the constructor.
   */
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Hashtag hashtag;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public ReportHashtag(String __typename, Hashtag hashtag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = Utils.checkNotNull(hashtag, "hashtag == null");
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Hashtag hashtag() {
      return this.hashtag;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // hashtag can be marshalled directly, without a null guard, because the constructor
          // rejected null.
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
  
  /**
   * The tag name exactly as received. The query's hashtag variable filters which reports are
   * returned, but reportHashtags itself has no arguments, so a report's list can include tags
   * other than the one searched.
   */
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final String tag_name;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Hashtag(String __typename, String tag_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = Utils.checkNotNull(tag_name, "tag_name == null");
    }
    
    public String __typename() {
      return this.__typename;
    }
    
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
  
  /**
   * A bookmark entry on a report. The object is optional on View_report, but bookmark_id inside it
   * is required. No argument in the query ties it to the userID variable.
   */
  public static class Bookmarked {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Object bookmark_id;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Bookmarked(String __typename, Object bookmark_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bookmark_id = Utils.checkNotNull(bookmark_id, "bookmark_id == null");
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
        // Decoded through the UUID adapter; a null value makes the constructor throw, because
        // bookmark_id is required.
        final Object bookmark_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Bookmarked(__typename, bookmark_id);
      }
    }
  }
}
