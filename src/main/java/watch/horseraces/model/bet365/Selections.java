package watch.horseraces.model.bet365;

import java.util.List;

/**
 * Reply to a bet request. BetSuccessful and SuggestedStake in the samples below have no field, so
 * both are dropped when parsed.
 */
public class Selections {
	public List<Selection> Selections;
	/**
	 * Totals stay 0.0 when the reply omits them, as in several error samples.
	 */
	public double TotalStake = 0.0d;
	public double PotentialReturns = 0.0d;
	public List<Errors> Errors;
	public String BetReference;

	public class Errors {
		/**
		 * Defaults to "" so a missing description reads as empty, not null. Only ReasonCode is
		 * mapped, so the numeric ErrorCode values in the samples are dropped.
		 */
		public String Description = "";
		public String ReasonCode;
	}

	public class Selection {
		/**
		 * Boxed, so a missing limit is null rather than a stake of 0. ErrorCode here is text, e.g.
		 * "InsufficientPoolLimit".
		 */
		public Double MinimumStake;
		public Double MaximumStake;
		public String Odds;
		public boolean EachWay;
		public String ErrorCode;
	}

	/*
	 * {"BetReference":null,
	 * "BetSuccessful":true,
	 * "Errors":[{
	 * "Description":"Dummy Response: The bet was successfully placed.",
	 * "ErrorCode":0}],
	 * "PotentialReturns":440.00,"TotalStake":110.00}
	 */


    /*
    
    {"BetReference":null,"BetSuccessful":false,"Errors":[{"Description":"The selected bet type cannot be placed on that market.","ErrorCode":4},{"Description":"The event selection for the bet was not specified.","ErrorCode":6},{"Description":"The odds for the bet were not specified.","ErrorCode":7},
    
    {"Errors":[{"Description":"Exchancge - Participant not found","ReasonCode":"Exchange"},
    
    {"Errors":[{"Description":"You must accept the following terms and conditions in order to bet: If you are eligible for the bet365 Fixed Odd Offers, please note that the Winner and Place prices are not guaranteed when the selection is a non-runner, withdrawn or substituted. In this case any bets will be declared void. If you have any questions please contact customer services.","ReasonCode":"TCConfirm"}
    
    
    {"Errors":[{"Description":"Exchancge - Market selections are not identical","ReasonCode":"Exchange"},
    
    {"Errors":[{"Description":"Exchancge - Placement price does not match market","ReasonCode":"Exchange"}],
    
    {"BetReference":"75375073","BetSuccessful":false,"Errors":[{"Description":"bet365 Exchange limitations at this time of 10.00 per pool have to be investigated. You may continue to place bets if you accept a different amount of 114.76.","ErrorCode":13}],"PotentialReturns":20.00,"Selections":[{"ErrorCode":"InsufficientPoolLimit","Odds":"10.0","SuggestedStake":114.76}]}
    
    {"BetReference":null,"BetSuccessful":false,"Errors":[{"Description":"Retail bet amount invalid.","ReasonCode":"RetailAmount"}]}
    
    {"Errors":[{"Description":"The following individual selections are invalid: Selection 1: The selected market cannot be found.","ReasonCode":"InvalidSelection"},

   	{"Errors":[{"Description":"The specified bet number is not the supplied series for that market.","ErrorCode":51},
              	{"Description":"The price bookings for there is a maximum limit of 3 prices per screen.","ErrorCode":53}],
    
    
    
    */
}
