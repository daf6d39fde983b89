/*
 * Holds the static FAQ content: five private lists of question-and-answer pairs, five entries
 * each, every list wrapped in a titled SupportItem and exposed only through sections. FaqFragment
 * shows one row per entry of sections, and FaqAnswerFragment lists the answers of the row that was
 * tapped. All titles and answers are literal English strings in code rather than resources, so
 * they do not change with the device locale, and editing them here is the only way to change what
 * the screens show.
 */
package app.faq

import app.dto.FaqItem
import app.dto.SupportItem

object FaqData {

    /**
     * Repayment questions about due dates, paying in, penalties and roll-over fees. This list is
     * declared first but placed last in sections, so declaration order does not decide what the
     * user sees.
     */
    private val repaymentItems = listOf(
        FaqItem(
            title = "Will I be informed of my upcoming due date?",
            answer = "You will be notified by SMS of your upcoming loan due date."),
        FaqItem(
            title = "What is Brightlend’s pay bill number?",
            answer = "We kindly inform the Brightlend Pay Bill number is 555123."),
        FaqItem(
            title = "What is my account number?",
            answer = "Kindly use your registered phone number as the account number."),
        FaqItem(
            title = "What penalty fee are applied if I don’t repay my loan by due date?",
            answer = "We kindly inform that a 1,2% penalty rate from outstanding principal will be applied per each day of delay. To ensure your credit history is not negatively impacted please always make sure to repay your loans on time."),
        FaqItem(
            title = "Are there any automatic roll-over fees?",
            answer = "No. Brightlend does not charge any automatic roll-over fees.")
    )

    /**
     * General questions about the lender, supported networks, data handling and languages; this
     * list becomes the first section.
     */
    private val aboutItems = listOf(
        FaqItem(
            title = "Where are Brightlend offices located?",
            answer = "Brightlend offices can be found in Nairobi, Kenya."),
        FaqItem(
            title = "Which cellular networks does Brightlend support?",
            answer = "We currently support the Safaricom network."),
        FaqItem(
            title = "Is my data secure with Brightlend?",
            answer = "Brightlend uses state-of-the-art encryption techniques to make sure your data is always 100% secure. Your data is never shared with or sold to third parties, unless for specific reasons like reporting to authorized Credit Bureaus. Please read our Terms and Conditions for more details."),
        FaqItem(
            title = "What is Brightlend’s Privacy Policy?",
            answer = "Kindly follow the link and read our Privacy Policy."),
        FaqItem(
            title = "What languages does Brightlend support?",
            answer = "For our mobile app, we support only English. Brightlend via USSD supports both English and Swahili.")
    )

    /**
     * Access and account questions. The security-question answer is joined with + and uses two
     * newline characters, which show as a blank line between its two paragraphs.
     */
    private val registrationItems = listOf(
        FaqItem(
            title = "How can I get access to Brightlend loans?",
            answer = "Our lending platform can be accessed through Google Play Store, Apple Store or by dialing the *555# short code. "),
        FaqItem(
            title = "What is the security question used for?",
            answer = "Security question is a personal question to which you need to provide an answer. Your answer can be used as backup to safely change your PIN number.\n" +
                    "\n" +
                    "To ensure greater safety of your account please do not share the answer to your security question with any other person."),
        FaqItem(
            title = "Can I access and change information provided during registration background?",
            answer = "You can access your information after logging in to the Brightlend App. Once logged in, kindly click on My Profile in the Menu section. The information displayed will contain your first name, last name, phone number, National ID and a button that allows you to change your PIN number."),
        FaqItem(
            title = "What data is used by Brightlend during its lending decision process?",
            answer = "To fulfil our role as a responsible lender, we take many factors into account when evaluating your creditworthiness including your prior history with us, data from your mobile phone and information received from Credit Reference Bureaus."),
        FaqItem(
            title = "What Credit Reference Bureaus does Brightlend check and report to?",
            answer = "We check and report to Metropol, TransUnion and CreditInfo.")
    )

    /**
     * Questions on amounts, repayment terms, concurrent loans and transaction fees for a loan
     * offer.
     */
    private val loanOfferItems = listOf(
        FaqItem(
            title = "How much can I borrow from Brightlend?",
            answer = "Currently we offer loans from 500 KSh to 42,000 KSh."),
        FaqItem(
            title = "How can I increase my loan size?",
            answer = "The fastest way to receive higher amounts is to build credit with a positive repayment history with Brightlend, easily achieved with successive timely repaid loans."),
        FaqItem(
            title = "What repayment terms are available?",
            answer = "For our digital product we offer terms from 1 to 30 days in a single installment and 61 days in two installments."),
        FaqItem(
            title = "Can I have two or more Brightlend loans at the same time?",
            answer = "Currently you can only have one Brightlend loan at a time."),
        FaqItem(
            title = "Does Brightlend cover mobile money or mobile carrier transaction fees?",
            answer = "We kindly inform that you are required to cover any mobile money and mobile carrier fees.")
    )

    /**
     * Questions on topping up and extending an active loan; this list is shown fourth.
     */
    private val additionalItems = listOf(
        FaqItem(
            title = "What are the requirements to apply for additional loan amounts?",
            answer = "To apply for an additional loan amount, you need to have an active loan and your loan principal must be below your credit limit."),
        FaqItem(
            title = "What fees does Brightlend charge for the additional amounts?",
            answer = "For additional amounts, the commission fee is the same as the fee charged for your active loan."),
        FaqItem(
            title = "Will the due date change after I receive an additional loan amount?",
            answer = "We kindly inform that a successful additional amount application has no effect on the original loan due date."),
        FaqItem(
            title = "What are the requirements to apply for a loan extension?",
            answer = "To apply for a loan extension, you need to have an active loan that is not 30 days past due."),
        FaqItem(
            title = "What are the available extension fees and terms?",
            answer = "The fee depends on the extension term and will be displayed in the App if the requirements are met. There are usually three extension offers available.")
    )


    /**
     * Object properties initialize top to bottom when FaqData is first accessed, so the five lists
     * must stay declared above this one for it to pick them up. The order here is the row order in
     * FaqFragment: about, registration, loan offers, additional amounts and extensions, then
     * repayments.
     */
    val sections = listOf(
        SupportItem(title = "About Brightlend", answers = aboutItems),
        SupportItem(title = "Registration & application", answers = registrationItems),
        SupportItem(title = "Loan offers", answers = loanOfferItems),
        SupportItem(title = "Additional amounts & extensions", answers = additionalItems),
        SupportItem(title = "Repayments", answers = repaymentItems)
    )
}
